/*
 * Holds one root item and forwards reshape, drawing, clearing and touch input to it.
 */
package com.rendazo.android.csjscene;

public class RScene{
	private RItem mRootItem = null;
	public RScene(){
		
	}
	public void onReshape( int width, int height ){
		if( mRootItem != null )
			mRootItem.onReshape( width, height );
	}
	/**
	 * Clears the context only when a root exists, then lets the root draw its whole tree.
	 */
	public void draw( RGC gc ){
		if( mRootItem != null ){
			gc.clear();
			mRootItem.draw( gc );
		}		
	}
	/**
	 * The item must not be null, because it is told its scene right away.
	 */
	public void setRoot( RItem item ){
		mRootItem = item;
		mRootItem.setScene( this );
	}
	RItem root(){
		return mRootItem;
	}
	/**
	 * Lets the root clear itself before the scene drops it.
	 */
	public void clear(){
		if( mRootItem != null ){
			mRootItem.clear();
			mRootItem = null;
		}
	}
	/**
	 * These input methods pass straight to the root without a null check, so setRoot must have
	 * been called first.
	 */
	public boolean mouseDown( float x, float y ){
		return mRootItem.mouseDown( x, y );
	}
	public boolean mouseUp( float x, float y ){
		return mRootItem.mouseUp( x, y );
	}
	public boolean mouseMove( float x, float y ){
		return mRootItem.mouseMove( x, y );
	}
	public boolean longPress( float x, float y ){
		return mRootItem.longPress( x, y );
	}
	public boolean singlePress( float x, float y ){
		return mRootItem.singlePress( x, y );
	}
	public boolean scroll( float x, float y, float dx, float dy, float velocity_x, float velocity_y ){
		return mRootItem.scroll( x, y, dx, dy, velocity_x, velocity_y );
	}
}
