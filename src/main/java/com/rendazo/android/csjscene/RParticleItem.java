/*
 * Draws an animated particle set as a scene item, advancing its animation once per draw call
 * before drawing it.
 */
package com.rendazo.android.csjscene;

public class RParticleItem extends RAnimationItem{
	protected RParticles mParticles = null;
	public RParticleItem(){		
	}
	public RParticleItem( RParticles particles ){
		mParticles = particles;
	}
	public RAnimation animation(){
		return mParticles;
	}	
	public void setParticles( RParticles particles ){
		mParticles = particles;
	}	
	/**
	 * Starts the animation on the first draw while its state is None, then steps it on each later
	 * draw while Running; it is drawn in every state, and nothing happens when no particles are
	 * set.
	 */
	public void draw( RGC gc ){
		if( mParticles != null ){
			if( mParticles.state() == RAnimation.None ){
				mParticles.start();				
			}else if( mParticles.state() == RAnimation.Running ){
				mParticles.step();				
			}
			gc.draw( mParticles );
		}
	}
}
