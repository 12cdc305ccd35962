/*
 * Width and height pair.
 */
package com.rendazo.android.csjscene;

public class RSize{
	public float mWidth = 0.0f;
	public float mHeight = 0.0f;
	public RSize(){		
	}
	public RSize( float width, float height ){
		mWidth = width;
		mHeight = height;
	}
	/**
	 * Empty only when a dimension is exactly 0. (0,5) is empty, but (-1,5) is not.
	 */
	public boolean empty(){
		if( mWidth == 0 || mHeight == 0 )
			return true;
		return false;
	}
}
