/*
 * Computes pixel centres for the nine points of a three-by-three board and stores them as RNode
 * objects in mNodeArray. Points sit on a grid of eighths of the usable area at steps 0, 4 and 8,
 * inset by coin radius plus Margin. The constructor lays the points out once for the area 0, 0,
 * 10, 10, and later calls to create replace the whole array.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

public class RGraphThreeNodes extends RGraphNodes {
	public RGraphThreeNodes(RBoard board) {
		super(board);
	
		create(0, 0, 10, 10);
	}

	@Override
	public void create(int x, int y, int width, int height) {
		int xmin = x + (RApplication.instance().coinRadius() + Margin);
		int ymin = y + (RApplication.instance().coinRadius() + Margin);
		// Usable span is the width minus the inset on both sides. For width 400 with coinRadius
		// plus Margin of 20: xmin = 20, xmax = 360, nw = 45, so the columns fall at 20, 200 and
		// 380.
		int xmax = width - (RApplication.instance().coinRadius() + Margin) * 2;
		int ymax = height - (RApplication.instance().coinRadius() + Margin) * 2;
		
		// Integer division drops up to seven pixels, so the far row and column can land slightly
		// inside the right and bottom edges.
		int nw = xmax / 8;
		int nh = ymax / 8;
		
		int x0 = xmin + 0 * nw;
		int y0 = ymin + 0 * nh;
		
		int x2 = xmin + 4 * nw;
		int y2 = ymin + 0 * nh;
		
		int x4 = xmin + 8 * nw;
		int y4 = ymin + 0 * nh;
		
		int x1 = xmin + 0 * nw;
		int y1 = ymin + 4 * nh;
		
		int x3 = xmin + 4 * nw;
		int y3 = ymin + 4 * nh;
		
		int x5 = xmin + 8 * nw;
		int y5 = ymin + 4 * nh;
		
		int x6 = xmin + 0 * nw;
		int y6 = ymin + 8 * nh;
		
		int x7 = xmin + 4 * nw;
		int y7 = ymin + 8 * nh;
		
		int x8 = xmin + 8 * nw;
		int y8 = ymin + 8 * nh;
		
		/*
		 * x0, y0 	x2, y2		x4, y4
		 * x1, y1	x3, y3		x5, y5
		 * x6, y6	x7, y7 		x8, y8
		 */
		
		mNodeArray = new RNode[9];
		
		// Indices run row by row: the top row is 0 to 2, the middle 3 to 5 and the bottom 6 to 8.
		// The variable suffixes do not match the indices; for example x2 feeds node 1.
		mNodeArray[0] = new RNode(0, x0, y0, this);
		mNodeArray[1] = new RNode(1, x2, y2, this);
		mNodeArray[2] = new RNode(2, x4, y4, this);
		
		mNodeArray[3] = new RNode(3, x1, y1, this);
		mNodeArray[4] = new RNode(4, x3, y3, this);
		mNodeArray[5] = new RNode(5, x5, y5, this);
		
		mNodeArray[6] = new RNode(6, x6, y6, this);
		mNodeArray[7] = new RNode(7, x7, y7, this);
		mNodeArray[8] = new RNode(8, x8, y8, this);
	}
}
