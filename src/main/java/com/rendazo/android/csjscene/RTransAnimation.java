/*
 * Animation that turns elapsed time into a scale, translation or rotation. It moves between a
 * start and an end point, and an angle range for rotation. The result is rebuilt on each update
 * and held for the item that draws it.
 */
package com.rendazo.android.csjscene;

public class RTransAnimation extends RAnimation{
	//types
	public final static int Identity = 0;
	public final static int Scaling = 1;
	public final static int Translation = 2;
	public final static int Rotation = 3;
	
	protected int mType = Translation;	
	protected RVector mSP = new RVector();
	protected RVector mEP = new RVector();
	protected float mSA = 0.0f;
	protected float mEA = 0.0f;	
	protected float mT = 0.0f;
	
	protected RTransformation mTrans = new RTransformation();

	public RTransAnimation(){		
	}	
	
	public void setType( int type ){
		mType = type;
	}
	public int type(){
		return mType;
	}
	RTransformation transformation(){
		return mTrans;
	}
	public void setAngles( float sa, float ea ){
		mSA = sa;
		mEA = ea;
	}
	public void setPoints( RVector sp, RVector ep ){
		mSP.set( sp );
		mEP.set( ep );
	}
	public RVector startPoint(){
		return mSP;
	}
	public RVector endPoint(){
		return mEP;
	}
	public float startAngle(){
		return mSA;
	}
	public float endAngle(){
		return mEA;
	}
	/**
	 * Swaps the start and end angles and points, so later updates run from the old end back to the
	 * old start.
	 */
	protected void doReverse(){
		float t = mSA;
		mSA = mEA;
		mEA = t;
		
		RVector p = mSP;
		mSP = mEP;
		mEP = p;
	}	
	/**
	 * Time becomes a fraction of the duration. For a duration of 1000 and a current time of 250, t
	 * is 0.25. The transformation is reset first, so for Identity it stays reset. For Rotation,
	 * the in-between point is used as the axis.
	 */
	protected void update( float currentTime ){
		float t = currentTime / mDuration;
		float x = interpolate( mSP.x(), mEP.x(), t );
		float y = interpolate( mSP.y(), mEP.y(), t );
		float z = interpolate( mSP.z(), mEP.z(), t );
		
		mTrans.reset();
		switch( mType ){
		case Scaling:
			mTrans.scale( x, y, z );
			break;
		case Translation:
			mTrans.translate( x, y, z );
			break;
		case Rotation:
			float a = interpolate( mSA, mEA, t );
			mTrans.rotate( a, x, y, z );
			break;
		}
	}
}
