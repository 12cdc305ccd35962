/*
 * Sixteen-node board: an outer ring 0-1-2-9-15-14-13-6 and an inner ring 3-4-5-8-12-11-10-7. The
 * rings are joined at their side midpoints by 1-4, 6-7, 9-8 and 14-11. Each ring side is a
 * three-node line.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

public class RSixBoard extends RBoard {

	public RSixBoard() {
		mMaxCoinCount = 6;
		mPositions = new char[8 * 2];
		for (int index = 0; index < mPositions.length; index++) {
			mPositions[index] = RBoard.NoUser;
		}
		mPaths = new int[][] {/*0*/{ 1, 6 }, /*1*/{ 0, 2, 4 }, /*2*/{ 1, 9 },
				/*3*/{ 7, 4 }, /*4*/{ 1, 3, 5 }, /*5*/{ 4, 8 },
				/*6*/{ 0, 7, 13 }, /*7*/{ 3, 6, 10 }, /*8*/{ 5, 9, 12 },
				/*9*/{ 2, 8, 15 }, /*10*/{ 7, 11 }, /*11*/{ 10, 12, 14 },
				/*12*/{ 8, 11 }, /*13*/{ 6, 14 }, /*14*/{ 11, 13, 15 },
				/*15*/{ 9, 14 } };
		// Each node's entries come in pairs, and each pair completes a side with the node; node 0,
		// for example, lists 1, 2 and 6, 13.
		mNiras = new int[][] {/*0*/{ 1, 2, 6, 13 }, /*1*/{ 0, 2 },
				/*2*/{ 0, 1, 9, 15 }, /*3*/{ 4, 5, 7, 10 },
				/*4*/{ 3, 5 }, /*5*/{ 3, 4, 8, 12 }, /*6*/{ 0, 13 },
				/*7*/{ 3, 10 }, /*8*/{ 5, 12 }, /*9*/{ 2, 15 },
				/*10*/{ 3, 7, 11, 12 }, /*11*/{ 10, 12 }, /*12*/{ 5, 8, 10, 11 },
				/*13*/{ 0, 6, 14, 15 }, /*14*/{ 13, 15 }, /*15*/{ 2, 9, 13, 14 } };
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		RSixBoard ret;
		ret = (RSixBoard) super.clone();
		// The copy gets its own positions array, so moves played on it leave this board unchanged.
		ret.mPositions = mPositions.clone();
		return ret;
	}

	@Override
	public RAIPlayer aiplayer() {
		return new RSixABPAIPlayer(this);
	}

	@Override
	public int type() {
		return BoardSix;
	}

}
