/*
 * Places a list of layoutable items one after another, either along increasing y or along
 * increasing x, inside the rectangle given by setRect or onReshape. Each item gets a share of the
 * length along the axis from its parameter's percent, minus its margins. It also gets a
 * transformation that centres it in that slot and shrinks it if its bounding box is larger. The
 * layout is computed lazily on the next draw after the rectangle changes, and the laid-out items
 * are kept apart from the RItem children.
 */
package com.rendazo.android.csjscene;

import java.util.ArrayList;

// Lays out its items along one axis; items are added with addItem().
public class RLinearLayoutItem extends RItem implements RLayoutable
{
	public static final int Vertcal = 0;
	public static final int Horizontal = 1;

	protected float mX = 0;
	protected float mY = 0;
	protected float mWidth = 1;
	protected float mHeight = 1;
	protected int mType;
	protected boolean mCreated = false;
	protected ArrayList<Data> mItems = new ArrayList<Data>();

	public RLinearLayoutItem(int type)
	{
		mType = type;
	}
	
	public void addItem(RLinearLayoutParam param)
	{
		Data data = new Data();
		data.mParams = param;
		mItems.add(data);
	}
	
	@Override
	public void draw(RGC gc)
	{
		if (!mCreated)
		{
			create();
		}
		for (Data data : mItems)
		{
			gc.pushTransform();
			gc.multiplyTransformation(data.mTransformation);
			data.mParams.mItem.draw(gc);
			gc.popTransform();
		}
	}

	@Override
	public void onReshape(int width, int height)
	{
		mX = 0;
		mY = 0;
		mWidth = width;
		mHeight = height;
		// Any change of rectangle marks the layout stale, so create() runs again on the next draw.
		mCreated = false;
	}

	@Override
	public void setRect(float x, float y, float w, float h)
	{
		mX = x;
		mY = y;
		mWidth = w;
		mHeight = h;
		mCreated = false;
	}

	@Override
	public RBBox boundingBox()
	{
		return new RBBox(mX, mY, mX + mWidth, mY + mHeight);
	}

	/**
	 * Horizontal example with width 100, height 50, percent 0.5 and left and right margins of 5:
	 * the slot is 50 wide, the item gets x 5 and width 40, the margins are undone, and x advances
	 * by 50 for the next item. Percents are not normalised, so shares that sum to more than 1 run
	 * outside the rectangle.
	 */
	protected void create()
	{
		float x = mX;
		float y = mY;
		for (Data data : mItems) 
		{
			float width;
			float height;
			if (mType == Vertcal)
			{					
				width = mWidth;
				height = mHeight * data.mParams.mPercent;
			}
			else
			{
				width = mWidth * data.mParams.mPercent;
				height = mHeight;
			}
			x += data.mParams.mLeftMargin;
			width -= data.mParams.mLeftMargin;
			y += data.mParams.mBottomMargin;
			height = height - data.mParams.mBottomMargin - data.mParams.mTopMargin;
			width -= data.mParams.mRightMargin;
			data.mParams.mItem.setRect(x, y, width, height);
			
			// Process transformation.
			RBBox bbox = data.mParams.mItem.boundingBox();
			RSize size = bbox.size();			
			RVector center = bbox.position();
			// Moves the point at bbox.position() plus half the size to the origin, so the later
			// translate centres the item on the slot centre.
			float dx = -center.x() - size.mWidth / 2;
			float dy = -center.y() - size.mHeight / 2;
			
			float sx = 1;
			float sy = 1;
			
			// Scaling only shrinks, and each axis is scaled separately, so the aspect ratio can
			// change; smaller items keep their size.
			if (size.mWidth > width)
			{
				sx = width / size.mWidth;
			}
			if (size.mHeight > height)
			{
				sy = height / size.mHeight;
			}
			
			// Applied to vertices in reverse order: the box is centred on the origin, scaled, then
			// moved to the slot centre.
			data.mTransformation.reset();
			data.mTransformation.translate(x + width / 2, y + height / 2, 0);
			data.mTransformation.scale(sx, sy, 1);
			data.mTransformation.translate(dx, dy, 0);
			
			x -= data.mParams.mLeftMargin;
			width += data.mParams.mLeftMargin;
			y -= data.mParams.mBottomMargin;
			height = height + data.mParams.mBottomMargin + data.mParams.mTopMargin;
			width += data.mParams.mRightMargin;
			
			if (mType == Vertcal)
			{					
				y += height;
			}
			else
			{
				x += width;
			}
		}
		mCreated = true;
	}

	/**
	 * Each mItem must also be an RItem for this cast; unlike RItem, visibility is not checked
	 * here.
	 */
	@Override
	public boolean mouseDown(float x, float y)
	{
		boolean result = false;
		
		for (Data data: mItems)
		{
			if (((RItem) data.mParams.mItem).mouseDown(x, y))
			{
				result = true;
				break;
			}
		}
		
		return result;
	}

	@Override
	public boolean mouseUp(float x, float y)
	{
		boolean result = false;
		
		for (Data data: mItems)
		{
			if (((RItem) data.mParams.mItem).mouseUp(x, y))
			{
				result = true;
				break;
			}
		}
		
		return result;
	}

	@Override
	public boolean mouseMove(float x, float y)
	{
		boolean result = false;
		
		for (Data data: mItems)
		{
			if (((RItem) data.mParams.mItem).mouseMove(x, y))
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	protected class Data
	{
		public RLinearLayoutParam mParams = new RLinearLayoutParam();
		public RTransformation mTransformation = new RTransformation();
	}
}
