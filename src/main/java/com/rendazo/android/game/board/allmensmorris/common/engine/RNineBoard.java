package com.rendazo.android.game.board.allmensmorris.common.engine;

public class RNineBoard extends RBoard {

	public RNineBoard() {
		mMaxCoinCount = 9;
		mPositions = new char[8 * 3];
		for (int index = 0; index < mPositions.length; index++) {
			mPositions[index] = RBoard.NoUser;
		}
		// Nodes are numbered row by row as in RGraphTwelveNodes: three rings of eight, the middle
		// row 9-14 crossing all of them.
		mPaths = new int[][] {/*0*/{ 1, 9 }, /*1*/{ 0, 2, 4 }, /*2*/{ 1, 14 },
				/*3*/{ 4, 10 }, /*4*/{ 1, 3, 5, 7 }, /*5*/{ 4, 13 },
				/*6*/{ 7, 11 }, /*7*/{ 4, 6, 8 }, /*8*/{ 7, 12 },
				/*9*/{ 0, 10, 21 }, /*10*/{ 3, 9, 11, 18 }, /*11*/{ 6, 10, 15 },
				/*12*/{ 8, 13, 17 }, /*13*/{ 5, 12, 14, 20 }, /*14*/{ 2, 13, 23 },
				/*15*/{ 11, 16 }, /*16*/{ 15, 17, 19 }, /*17*/{ 12, 16 },
				/*18*/{ 10, 19 }, /*19*/{ 16, 18, 20, 22 }, /*20*/{ 13, 19 },
				/*21*/{ 9, 22 }, /*22*/{ 19, 21, 23 }, /*23*/{ 14, 22 } };
		// Each row holds pairs of other nodes that make a line with this node, first the row and
		// then the column, e.g. node 0 with 1 and 2, or 9 and 21.
		mNiras = new int[][] {/*0*/{ 1, 2, 9, 21 }, /*1*/{ 0, 2, 4, 7 },
				/*2*/{ 0, 1, 14, 23 }, /*3*/{ 4, 5, 10, 18 },
				/*4*/{ 3, 5, 1, 7 }, /*5*/{ 3, 4, 13, 20 },
				/*6*/{ 7, 8, 11, 15 }, /*7*/{ 6, 8, 1, 4 },
				/*8*/{ 6, 7, 12, 17 }, /*9*/{ 10, 11, 0, 21 },
				/*10*/{ 9, 11, 3, 18 }, /*11*/{ 9, 10, 6, 15 },
				/*12*/{ 13, 14, 8, 17 }, /*13*/{ 12, 14, 5, 20 },
				/*14*/{ 12, 13, 2, 23 }, /*15*/{ 16, 17, 6, 11 },
				/*16*/{ 15, 17, 19, 22 }, /*17*/{ 15, 16, 8, 12 },
				/*18*/{ 19, 20, 3, 10 }, /*19*/{ 18, 20, 16, 22 },
				/*20*/{ 18, 19, 5, 13 }, /*21*/{ 22, 23, 0, 9 },
				/*22*/{ 21, 23, 16, 19 }, /*23*/{ 21, 22, 2, 14 } };
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		RNineBoard ret;
		ret = (RNineBoard) super.clone();
		// The clone gets its own positions, so moves tried on it, as during AI search, leave this
		// board unchanged.
		ret.mPositions = mPositions.clone();
		return ret;
	}

	@Override
	public RAIPlayer aiplayer() {
		return new RNineABPAIPlayer(this);
	}

	@Override
	public int type() {
		return BoardNine;
	}

}
