/*
 * Computes pixel centres for the 24 points of three nested squares and stores them as RNode
 * objects in mNodeArray. The area is split into eighths. The outer square uses steps 0 and 8, the
 * middle square 1 and 7, the inner square 2 and 6, and the side midpoints step 4. Indices go top
 * to bottom and left to right within each row. The constructor lays out the points for 0, 0, 10,
 * 10, and later calls to create replace the array.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

public class RGraphTwelveNodes extends RGraphNodes {
	public RGraphTwelveNodes(RBoard board) {
		super(board);
		create(0, 0, 10, 10);
	}
	
	@Override
	public void create(int x, int y, int width, int height) {
		int xmin = x + (RApplication.instance().coinRadius() + Margin);
		int ymin = y + (RApplication.instance().coinRadius() + Margin);
		// Same inset as on the left, applied to both sides. For width 400 and inset 20, xmax is
		// 360 and each step is 45 pixels.
		int xmax = width - (RApplication.instance().coinRadius() + Margin) * 2;
		int ymax = height - (RApplication.instance().coinRadius() + Margin) * 2;
		
		// Integer division, so the far side can fall up to seven pixels short. When the area is
		// smaller than twice the inset, as with 10 by 10, nw is negative and the points run
		// backwards from xmin.
		int nw = xmax / 8;
		int nh = ymax / 8;
		
		int x0 = xmin + 0 * nw;
		int y0 = ymin + 0 * nh;
		
		int x4 = xmin + 4 * nw;
		int y4 = ymin + 0 * nh;
		
		int x8 = xmin + 8 * nw;
		int y8 = ymin + 0 * nh;
		
		int x1 = xmin + 1 * nw;
		int y1 = ymin + 1 * nh;
		
		int x7 = xmin + 7 * nw;
		int y7 = ymin + 1 * nh;
		
		
		int x2 = xmin + 2 * nw;
		int y2 = ymin + 2 * nh;
		
		int x6 = xmin + 6 * nw;
		int y6 = ymin + 2 * nh;
		
		int x02 = xmin + 0 * nw;
		int y02 = ymin + 4 * nh;
		
		int x12 = xmin + 1 * nw;
		int y12 = ymin + 4 * nh;
		
		int x22 = xmin + 2 * nw;
		int y22 = ymin + 4 * nh;
		
		int x42 = xmin + 4 * nw;
		int y42 = ymin + 4 * nh;
		
		int x62 = xmin + 6 * nw;
		int y62 = ymin + 4 * nh;
		
		int x72 = xmin + 7 * nw;
		int y72 = ymin + 4 * nh;
		
		int x82 = xmin + 8 * nw;
		int y82 = ymin + 4 * nh;
		
		int x24 = xmin + 2 * nw;
		int y24 = ymin + 6 * nh;
		
		int x44 = xmin + 4 * nw;
		int y44 = ymin + 6 * nh;
		
		int x64 = xmin + 6 * nw;
		int y64 = ymin + 6 * nh;
		
		int x13 = xmin + 1 * nw;
		int y13 = ymin + 7 * nh;
		
		int x43 = xmin + 4 * nw;
		int y43 = ymin + 7 * nh;
		
		int x73 = xmin + 7 * nw;
		int y73 = ymin + 7 * nh;
		
		int x05 = xmin + 0 * nw;
		int y05 = ymin + 8 * nh;
		
		int x45 = xmin + 4 * nw;
		int y45 = ymin + 8 * nh;
		
		int x85 = xmin + 8 * nw;
		int y85 = ymin + 8 * nh;
		
		// Layout: 0 to 2 are the outer top row, 3 to 5 the middle top row and 6 to 8 the inner top
		// row. 9 to 14 are the centre row from left to right, 15 to 17 the inner bottom row, 18 to
		// 20 the middle bottom row and 21 to 23 the outer bottom row. RNineAIPlayer scores lines
		// using these indices.
		mNodeArray = new RNode[24];
		
		mNodeArray[0] = new RNode(0, x0, y0, this);
		mNodeArray[1] = new RNode(1, x4, y4, this);
		mNodeArray[2] = new RNode(2, x8, y8, this);
		
		mNodeArray[3] = new RNode(3, x1, y1, this);
		// Several variables share a column or row value, for example x4, x43 and x45 are all xmin
		// + 4 * nw. Mixing their names gives the same coordinates.
		mNodeArray[4] = new RNode(4, x4, y1, this);
		mNodeArray[5] = new RNode(5, x7, y7, this);
		
		mNodeArray[6] = new RNode(6, x2, y2, this);
		mNodeArray[7] = new RNode(7, x4, y2, this);
		mNodeArray[8] = new RNode(8, x6, y6, this);
		
		mNodeArray[9] = new RNode(9, x02, y02, this);
		mNodeArray[10] = new RNode(10, x12, y12, this);
		mNodeArray[11] = new RNode(11, x22, y22, this);
		mNodeArray[12] = new RNode(12, x62, y62, this);
		mNodeArray[13] = new RNode(13, x72, y72, this);
		mNodeArray[14] = new RNode(14, x82, y82, this);
		
		mNodeArray[15] = new RNode(15, x22, y24, this);
		mNodeArray[16] = new RNode(16, x44, y44, this);
		mNodeArray[17] = new RNode(17, x64, y64, this);
		
		mNodeArray[18] = new RNode(18, x13, y13, this);
		mNodeArray[19] = new RNode(19, x43, y43, this);
		mNodeArray[20] = new RNode(20, x73, y73, this);
		
		mNodeArray[21] = new RNode(21, x05, y05, this);
		mNodeArray[22] = new RNode(22, x45, y45, this);
		mNodeArray[23] = new RNode(23, x85, y85, this);
	}
}
