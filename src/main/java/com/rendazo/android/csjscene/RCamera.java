/*
 * Keeps a camera's eye, up and center vectors and rebuilds its look-at matrix whenever one is set
 * through a setter or lookAt.
 */
package com.rendazo.android.csjscene;

/**
 * Manage the camera information.
 */
public class RCamera {
	private RVector mEye; 
	private RVector mUp; 
	private RVector mCenter;
	private RMatrix mMatrix;
	
	public RCamera(){
		mEye = new RVector(0.0f, 0.0f, 0.0f);
		mUp = new RVector(0.0f, 1.0f, 0.0f);
		mCenter = new RVector(0.0f, 0.0f, -1.0f);
		mMatrix = new RMatrix();
	}
	
	/**
	 * Returns the held vector; changing it directly does not rebuild the matrix.
	 */
	public RVector eye(){return mEye;}
	public void setEye(RVector pos){
		mEye.set(pos);
		applyLookAt();
	}

	public RVector up(){return mUp;}
	public void setUp(RVector pos){
		mUp.set(pos);
		applyLookAt();
	}

	public RVector center(){return mCenter;}
	public void setCenter(RVector pos){
		mCenter.set(pos);
		applyLookAt();
	}
	
	public void lookAt(RVector eye, RVector up, RVector center){
		mEye.set(eye); mUp.set(up); mCenter.set(center);
		applyLookAt();
	}
	
	public RMatrix matrix(){return mMatrix;}

	/**
	 * Replaces the matrix object, so a reference from an earlier matrix() call goes stale.
	 */
	private void applyLookAt(){
		mMatrix = RMatrix.createLookAt(mEye, mCenter, mUp);
	}

}
