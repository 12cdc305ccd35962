/*
 * Scene item that installs its own frustum on the graphics context while RItem draws it, then puts
 * the previous frustum back.
 */
package com.rendazo.android.csjscene;

public class RFrustumItem extends RItem 
{
	private RFrustum mFrustum;
	
	public RFrustumItem()
	{
		mFrustum = new RFrustum();
	}
	
	public void setFrustum(RFrustum frustum)
	{
		mFrustum = frustum;
	}
	
	public RFrustum frustum()
	{
		return mFrustum;
	}
	
	@Override
	public void draw(RGC gc)
	{
		RFrustum old = gc.frustum();
		gc.setFrustum(mFrustum);					
		super.draw(gc);
		gc.setFrustum(old);
	}	
}
