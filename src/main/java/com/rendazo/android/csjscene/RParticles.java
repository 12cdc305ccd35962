/*
 * Base class for particle effects that run as an animation. It keeps the shared drawing settings:
 * point size, colour, texture, the particle limit and whether per-point sizes are used. Subclasses
 * supply the vertex data, the point sizes and the live particle count. The listener callbacks
 * decide whether stopping clears the particles at once or lets the live ones run on.
 */
package com.rendazo.android.csjscene;

import java.nio.FloatBuffer;
import java.util.Random;

public abstract class RParticles extends RAnimation implements RAnimationListner{
	protected float mPointSize = 5.0f;
	protected int mCount = 50;
	protected boolean mExpired = false;
	protected boolean mSmoothStop = true;
	protected boolean mWithSizeArray = false;
	protected RVector mColor = new RVector( 1, 1, 1, 1 );
	protected RTexture mTexture;

	public int size(){
		return 2;
	}
	public boolean withSizeArray(){
		return mWithSizeArray;
	}
	public void setWithSizeArray( boolean value ){
		mWithSizeArray = value;
	}
	public float pointSize(){
		return mPointSize;
	}
	public void setPointSize( float size ){
		mPointSize = size;
	}
	public boolean withGeometricAnimation(){
		return true;
	}

	public void setMaximumParticleCount( int count ){
		mCount = count;
	}

	public void setTexture( RTexture texture ){
		mTexture = texture;
	}

	public RTexture texture(){
		return mTexture;
	}

	public void setColor( RVector color ){
		mColor = color;
	}

	public RVector color(){
		return mColor;
	}

	public boolean smoothStop(){
		return mSmoothStop;
	}

	public void setSmoothStop( boolean value ){
		mSmoothStop = value;
	}
	public void started(){
		mExpired = false;
	}
	/**
	 * Marks the set as expired. Without smooth stop it resets at once. With smooth stop and live
	 * particles, it puts the state back to Running so the item keeps stepping until they are gone.
	 */
	public void stopped(){
		mExpired = true;
		if( !mSmoothStop ){
			reset();
		}else{
			if( count() > 0 ){
				mState = Running;
			}
		}
	}
	public void updated(){		
	}
	protected void doReverse(){		
	}
	/**
	 * nextInt(100) yields 0..99, so the fraction runs from 0 to 0.99 in steps of 0.01. For
	 * example, mi=0 and mx=10 gives 0, 0.1, … up to 9.9, and never reaches mx.
	 */
	public float getRandom( float mi, float mx ){
		Random r = new Random();
		int value = r.nextInt( 100 );
		float rs = value / 100.0f;
		return( mi + ( mx - mi ) * rs );
	}
	/**
	 * Both ends are inclusive: mi=2 and mx=5 gives nextInt(4) plus 2, which is 2..5. If mx is less
	 * than mi, the bound is not positive and nextInt throws.
	 */
	public int getRandom( int mi, int mx ){
		Random r = new Random();
		int rs = r.nextInt( mx - mi + 1 );
		return( rs + mi );
	}
	public abstract FloatBuffer vertices();
	public FloatBuffer colors(){
		return null;
	}
	public abstract FloatBuffer pointSizes();
	public abstract int count();
}
