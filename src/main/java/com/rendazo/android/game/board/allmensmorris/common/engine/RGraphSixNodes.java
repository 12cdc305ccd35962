package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

public class RGraphSixNodes extends RGraphNodes
{
	public RGraphSixNodes(RBoard theBoard)
	{
		super(theBoard);
		create(0, 0, 10, 10);	// Initial placeholder layout.
	}
	
	@Override
	public void create(int theStartX, int theStartY, int theWidth, int theHeight) 
	{
		// For x 0, width 400 and coin radius 20, the inset is 24, so start is 24, the usable width
		// is 352 and the step is 44; node 2 lands at 24 + 352 = 376.
		theStartX += RApplication.instance().coinRadius() + Margin;
		theStartY += RApplication.instance().coinRadius() + Margin;
		theWidth -= (RApplication.instance().coinRadius() + Margin) * 2;
		theHeight -= (RApplication.instance().coinRadius() + Margin) * 2;
		
		int width = 8;
		int height = 8;
		// Integer division drops any remainder, so the right and bottom rows can fall a few units
		// short of the inset edge.
		int stepX = theWidth / width;
		int stepY = theHeight / height;
		mNodeArray = new RNode[] {
			new RNode(0, theStartX + stepX * 0, theStartY + stepY * 0, this),
			new RNode(1, theStartX + stepX * 4, theStartY + stepY * 0, this),
			new RNode(2, theStartX + stepX * 8, theStartY + stepY * 0, this),
			
			new RNode(3, theStartX + stepX * 2, theStartY + stepY * 2, this),
			new RNode(4, theStartX + stepX * 4, theStartY + stepY * 2, this),
			new RNode(5, theStartX + stepX * 6, theStartY + stepY * 2, this),
			
			new RNode(6, theStartX + stepX * 0, theStartY + stepY * 4, this),
			new RNode(7, theStartX + stepX * 2, theStartY + stepY * 4, this),
			new RNode(8, theStartX + stepX * 6, theStartY + stepY * 4, this),
			new RNode(9, theStartX + stepX * 8, theStartY + stepY * 4, this),
			
			new RNode(10, theStartX + stepX * 2, theStartY + stepY * 6, this),
			new RNode(11, theStartX + stepX * 4, theStartY + stepY * 6, this),
			new RNode(12, theStartX + stepX * 6, theStartY + stepY * 6, this),
			
			new RNode(13, theStartX + stepX * 0, theStartY + stepY * 8, this),
			new RNode(14, theStartX + stepX * 4, theStartY + stepY * 8, this),
			new RNode(15, theStartX + stepX * 8, theStartY + stepY * 8, this),
		};
	}

}
