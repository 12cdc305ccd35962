/*
 * Forms the base node of a scene tree. Each item keeps an ordered list of children and a link to
 * its parent, draws its visible children in insertion order, and passes reshape to every child. An
 * input event goes to the first visible child whose handler returns true, searching depth first,
 * so the earliest-added child that takes the event stops the search. Subclasses override draw or
 * the event methods and call the *Childrens helpers to keep propagation going.
 */
package com.rendazo.android.csjscene;

import java.util.ArrayList;

public class RItem
{
	protected ArrayList<RItem> mChildrens = new ArrayList<RItem>();
	/**
	 * -1 means no id has been set, so findItemById(-1) matches the first unnumbered item in
	 * depth-first order.
	 */
	protected int mId = -1;
	protected RItem mParent = null;
	protected RScene mScene = null;
	protected boolean mVisible = true;

	public RItem() {}
	
	public void setVisibility(boolean visibility)
	{
		mVisible = visibility;
	}
	
	public boolean isVisible()
	{
		return mVisible;
	}

	protected void drawChildrens(RGC gc)
	{
		for (RItem item : mChildrens)
		{
			if (item.mVisible)
			{
				item.draw(gc);
			}
		}
	}

	public RItem parent()
	{
		return mParent;
	}
	
	public void setScene(RScene scene)
	{
		mScene = scene;
	}
	
	/**
	 * A scene set on this item wins; otherwise the nearest ancestor's scene is used, and the
	 * result is null if no item in the chain has one.
	 */
	public RScene scene()
	{
		RScene scene = null;
		if (mScene != null)
		{
			scene = mScene;
		}
		else if (mParent != null) 
		{
			scene = mParent.scene();
		}
		return scene;
	}

	public void draw(RGC gc)
	{
		drawChildrens(gc);
	}

	/**
	 * Reshape reaches hidden children too, unlike draw and input.
	 */
	public void onReshape(int width, int height)
	{
		onReshapeChildrens(width, height);
	}

	public void onReshapeChildrens(int width, int height)
	{
		for (RItem item : mChildrens)
		{
			item.onReshape(width, height);
		}
	}

	/**
	 * Only the new parent link is set; an item already in another parent stays in that parent's
	 * list.
	 */
	public void add(RItem item)
	{
		mChildrens.add(item);
		item.mParent = this;
	}
	
	public void remove(RItem item)
	{
		mChildrens.remove(item);
		item.mParent = null;
	}

	/**
	 * Pre-order search: this item first, then each child subtree in order, returning the first
	 * match or null.
	 */
	public RItem findItemById(int id)
	{
		RItem result = null;
		if (id() == id)
		{
			result = this;
		}
		else
		{
			for (RItem item : mChildrens)
			{
				result = item.findItemById(id);
				if (result != null)
				{
					break;
				}
			}
		}
		return result;
	}

	public int id()
	{
		return mId;
	}

	public void setId(int id)
	{
		mId = id;
	}

	public void clear()
	{
		mChildrens.clear();
	}

	/**
	 * Returns true as soon as a visible child handles the press; later children are not asked.
	 */
	public boolean onMouseDownChildrens(float x, float y)
	{
		boolean result = false;
		for (RItem item : mChildrens)
		{
			if (item.mVisible && item.mouseDown(x, y))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean onMouseUpChildrens(float x, float y)
	{
		boolean result = false;
		for (RItem item : mChildrens)
		{
			if (item.mVisible && item.mouseUp(x, y))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean onMouseMoveChildrens(float x, float y)
	{
		boolean result = false;
		for (RItem item : mChildrens)
		{
			if (item.mVisible && item.mouseMove(x, y))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean onLongPressChildrens(float x, float y)
	{
		boolean result = false;
		for (RItem item : mChildrens)
		{
			if (item.mVisible && item.longPress(x, y))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean onSinglePressChildrens(float x, float y)
	{
		boolean result = false;
		for (RItem item : mChildrens)
		{
			if (item.mVisible && item.singlePress(x, y))
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	public boolean onScrollChildrens(float x, float y, float dx, float dy, float vx, float vy)
	{
		boolean result = false;
		for (RItem item : mChildrens)
		{
			if (item.mVisible && item.scroll(x, y, dx, dy, vx, vy))
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	public boolean mouseDown(float x, float y)
	{
		return onMouseDownChildrens(x, y);
	}

	public boolean mouseUp(float x, float y)
	{
		return onMouseUpChildrens(x, y);
	}

	public boolean mouseMove(float x, float y)
	{
		return onMouseMoveChildrens(x, y);
	}

	public boolean longPress(float x, float y)
	{
		return onLongPressChildrens(x, y);
	}

	public boolean singlePress(float x, float y)
	{
		return onSinglePressChildrens(x, y);
	}
	
	public boolean scroll(float x, float y, float dx, float dy, float vx, float vy)
	{
		return onScrollChildrens(x, y, dx, dy, vx, vy);
	}
}
