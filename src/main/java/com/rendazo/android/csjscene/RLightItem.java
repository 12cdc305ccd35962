/*
 * Adds its light to the context only while its children draw; with no light set, the children are
 * not drawn.
 */
package com.rendazo.android.csjscene;

public class RLightItem extends RItem
{
	protected RLight mLight;
	
	public void setLight(RLight value)
	{
		mLight = value;
	}
	
	public RLight light()
	{
		return mLight;
	}
	
	@Override
	public void draw(RGC gc)
	{
		if (mLight != null) 
		{
			gc.addLight(mLight);
			super.draw(gc);
			gc.removeLight(mLight);
		}
	}
}
