/*
 * Axis-aligned 2D box held as two corners, (x1, y1) and (x2, y2).
 */
package com.rendazo.android.csjscene;

public class RBBox {
	private float mX1 = 0.0f; 
	private float mY1 = 0.0f;  
	private float mX2 = 0.0f;  
	private float mY2 = 0.0f;  
	
	public RBBox(){
	}
	
	public RBBox(float x1, float y1, float x2, float y2){
		set(x1, y1, x2, y2);
	}
	
	public void set(float x1, float y1, float x2, float y2){
		mX1 = x1;  
		mY1 = y1;  
		mX2 = x2;  
		mY2 = y2;  		
	}
	
	public RVector position(){
		return new RVector(mX1, mY1, mX2, mY2);
	}
	
	/**
	 * Width is x2-x1 and height is y2-y1, so a box (1, 2, 4, 6) gives 3 by 4.
	 */
	public RSize size(){
		return new RSize(mX2 - mX1, mY2 - mY1);
	}
	
	public boolean empty(){
		return size().empty();
	}
	
	/**
	 * Returns a new box from the smaller first corner and the larger second corner; neither input
	 * changes.
	 */
	public RBBox merge(RBBox bb){
		RBBox newbb = new RBBox();
		newbb.mX1 = RUtils.min(mX1, bb.mX1);
		newbb.mY1 = RUtils.min(mY1, bb.mY1);
		newbb.mX2 = RUtils.max(mX2, bb.mX2);
		newbb.mY2 = RUtils.max(mY2, bb.mY2);
		return newbb;
	}
}
