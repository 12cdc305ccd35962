/*
 * Holds a projection matrix built as perspective or orthographic, together with the parameters of
 * the last perspectiveTheta() or parallel() call for the getters. Callers should read matrix()
 * each time, because the setup methods replace the matrix object rather than editing it.
 */
package com.rendazo.android.csjscene;

public class RFrustum 
{
	public static final int Parallel = 0;
	public static final int Perspective = 1;
	
	/**
	 * Starts as 0, which equals Parallel, until a setup method runs.
	 */
	private int mType;
	private float mNear, mFar, mFovy, mAspect;
	private float mTop, mBottom, mLeft, mRight;
	private RMatrix mMatrix;

	public RFrustum()
	{
		mMatrix = new RMatrix();
	}
	
	public RMatrix matrix()
	{
		return mMatrix;
	}

	public void perspective(float left, float right, float bottom, float top, float near, float far)
	{
		mMatrix = RMatrix.createPerspective(left, right, bottom, top, near, far);
	}
	
	public void perspectiveTheta(float Fovy, float aspect, float near, float far)
	{
		mType = Perspective;
		mNear = near;
		mFar = far;
		mFovy = Fovy;
		mAspect = aspect;
		mMatrix = RMatrix.createPerspective(Fovy, aspect, near, far);
	}
	
	public void parallel(float left, float right, float bottom, float top, float near, float far)
	{
		mType = Parallel;
		mNear = near;
		mFar = far;
		mLeft = left;
		mRight = right;
		mTop = top;
		mBottom = bottom;
		mMatrix = RMatrix.createOrthographic(left, right, bottom, top, near, far);
	}
	
	public void reset()
	{
		// Resets the current matrix object in place, leaving the stored parameters and type
		// unchanged.
		mMatrix.reset();
	}
	
	public int type() {return mType;}
	public float near(){ return mNear;}
	public float far(){ return mFar;}
	public float fovy(){ return mFovy;}
	public float top(){ return mTop;}
	public float bottom(){ return mBottom;}
	public float left(){ return mLeft;}
	public float right(){ return mRight;}	
	public float aspect(){ return mAspect;}	
}
