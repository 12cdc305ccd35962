/*
 * Animates a camera by interpolating eye, center and up between start and end vectors, then
 * handing the results to the owned RCamera's lookAt on each update; reversing swaps each start/end
 * pair.
 */
package com.rendazo.android.csjscene;

public class RCameraAnimation extends RAnimation{
	protected RVector mStartEye = new RVector(0, 0, 1.0f);
	protected RVector mEndEye = new RVector(0, 0, 1.0f);
	
	protected RVector mStartUp = new RVector(0, 1.0f, 0.0f);
	protected RVector mEndUp = new RVector(0, 1.0f, 0.0f);
	
	protected RVector mStartCenter = new RVector(0, 0, 0);
	protected RVector mEndCenter = new RVector(0, 0, 0);
	
	protected boolean mUpdateEye = false;
	protected boolean mUpdateCenter = false;
	protected boolean mUpdateUp = false;

	protected RCamera mCamera = new RCamera();
	
	public RCameraAnimation(){
	}
	
	/**
	 * Stores the given vectors by reference.
	 */
	public void setEye(RVector startPos, RVector endPos){
		mStartEye = startPos;
		mEndEye = endPos;
		// Compares references, not coordinates: passing one object twice freezes that vector,
		// while distinct vectors with equal values are still interpolated.
		mUpdateEye = !(startPos == endPos);
	}
	
	public void setUp(RVector startPos, RVector endPos){
		mStartUp = startPos;
		mEndUp = endPos;
		mUpdateUp = !(startPos == endPos);
	}

	public void setCenter(RVector startPos, RVector endPos){
		mStartCenter = startPos;
		mEndCenter = endPos;
		mUpdateCenter = !(startPos == endPos);
	}
	
	public RCamera camera(){return mCamera;}
	
	public RVector startEye(){return mStartEye;}
	public RVector endEye(){return mEndEye;}	
	public RVector startCenter(){return mStartCenter;}
	public RVector endCenter(){return mEndCenter;}	
	public RVector startUp(){return mStartUp;}
	public RVector endUp(){return mEndUp;}			

	@Override
	protected void update(float elapsed) {
		// Progress is a fraction of duration: 0.25 s of 0.5 s gives 0.5, and interpolate clamps
		// values past 1.
		float p = elapsed / mDuration;
		RVector eye = mStartEye, center = mStartCenter, up = mStartUp;
		if(mUpdateEye) eye = interpolate(mStartEye, mEndEye, p);
		if(mUpdateCenter) center = interpolate(mStartCenter, mEndCenter, p);
		if(mUpdateUp) up = interpolate(mStartUp, mEndUp, p);
		mCamera.lookAt(eye, up, center);
	}

	@Override
	protected void doReverse() {
		// The same objects are swapped, so the update flags come out unchanged.
		setEye(mEndEye, mStartEye);
		setCenter(mEndCenter, mStartCenter);
		setUp(mEndUp, mStartUp);
	}
}
