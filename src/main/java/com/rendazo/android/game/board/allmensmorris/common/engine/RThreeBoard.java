/*
 * Three-by-three board with nodes 0 to 8 row by row. Each node links to its orthogonal neighbours
 * and to the centre 4, which links to all eight. Each row, column and diagonal is a line.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

public class RThreeBoard extends RBoard {

	public RThreeBoard() {
		mPositions = new char[3 * 3];
		for (int index = 0; index < mPositions.length; index++) {
			mPositions[index] = RBoard.NoUser;
		}
		mPaths = new int[][] {/*0*/{ 1, 3, 4 }, /*1*/{ 0, 2, 4 }, /*2*/{ 1, 4, 5 },
				/*3*/{ 0, 4, 6 }, /*4*/{ 0, 1, 2, 3, 5, 6, 7, 8 }, /*5*/{ 2, 4, 8 },
				/*6*/{ 3, 4, 7 }, /*7*/{ 6, 4, 8 }, /*8*/{ 7, 4, 5 } };
		// Entries pair up, and each pair completes a line with the node; node 4, for example,
		// pairs 0-8, 1-7, 2-6 and 3-5.
		mNiras = new int[][] {/*0*/{ 1, 2, 4, 8, 3, 6 }, /*1*/{ 0, 2, 4, 7 },
				/*2*/{ 0, 1, 4, 6, 5, 8 }, /*3*/{ 0, 6, 4, 5 },
				/*4*/{ 0, 8, 1, 7, 2, 6, 3, 5 }, /*5*/{ 3, 4, 2, 8 },
				/*6*/{ 0, 3, 7, 8, 2, 4 }, /*7*/{ 1, 4, 6, 8 },
				/*8*/{ 2, 5, 6, 7, 0, 4 } };

		mMaxCoinCount = 3;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		RThreeBoard ret;
		ret = (RThreeBoard) super.clone();
		ret.mPositions = mPositions.clone();
		return ret;
	}

	@Override
	public RAIPlayer aiplayer() {
		return new RThreeAIPlayer(this);
	}

	@Override
	public int type() {
		return BoardThree;
	}
}
