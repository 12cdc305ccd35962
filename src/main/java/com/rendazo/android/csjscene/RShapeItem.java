/*
 * Scene item that draws a single shape.
 */
package com.rendazo.android.csjscene;

public class RShapeItem extends RItem implements RLayoutable{
	private RShape mShape = null;
	public void setShape( RShape shape ){
		mShape = shape;
	}
	public RShape shape(){
		return mShape;
	}
	/**
	 * Draws nothing until a shape is set.
	 */
	public void draw( RGC gc ){
		if( mShape != null )
			gc.draw( mShape );		
	}	
	/**
	 * Needs a shape to be set, because it asks the shape for its box directly.
	 */
	public RBBox boundingBox(){
		return mShape.boundingBox();
	}
	public void setRect( float x, float y, float width, float height ){
		
	}
}
