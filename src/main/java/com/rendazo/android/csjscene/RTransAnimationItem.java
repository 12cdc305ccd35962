/*
 * Scene item that plays a transform animation and applies it to its children.
 */
package com.rendazo.android.csjscene;

public class RTransAnimationItem extends RAnimationItem{
	protected RTransAnimation mAnimation = new RTransAnimation();	
	public RTransAnimationItem(){		
	}	
	public RTransAnimationItem( RTransAnimation animation ){
		mAnimation = animation;
	}
	public void setTransAnimation( RTransAnimation animation ){
		mAnimation = animation;
	}
	public RAnimation animation(){
		return mAnimation;
	}	
	/**
	 * Starts the animation on the first draw while its state is None, and steps it on each later
	 * draw while Running. The push and pop keep the animated transform on the children only, so
	 * siblings are not moved.
	 */
	public void draw( RGC gc ){
		if( mAnimation.state() == RAnimation.None ){
			mAnimation.start();				
		}else if( mAnimation.state() == RAnimation.Running ){
			mAnimation.step();				
		}		
		gc.pushTransform();
		gc.multiplyTransformation( mAnimation.transformation() );
		drawChildrens( gc );
		gc.popTransform();
	}
}
