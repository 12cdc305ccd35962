/*
 * Quaternion with scalar part s and vector part x, y, z. It can be built from an angle in degrees
 * and an axis, and it gives its conjugate, its inverse and a rotation matrix.
 */
package com.rendazo.android.csjscene;

public class RQuaternion{
	//Internal
	private float mS = 1;
	private float mX = 0;
	private float mY = 0;
	private float mZ = 0;
	
	//Publics
	public RQuaternion(){
		
	}
	RQuaternion( float s, float x, float y, float z ){
		mS = s;
		mX = x;
		mY = y;
		mZ = z;
	}
	public RQuaternion( float angleInDegree, RVector vector ){
		set( angleInDegree, vector );
	}
	/**
	 * The array must hold at least four values, in the order s, x, y, z.
	 */
	public RQuaternion( float values[] ){
		mS = values[ 0 ];
		mX = values[ 1 ];
		mY = values[ 2 ];
		mZ = values[ 3 ];		
	}	
	public void setIdentity(){
		mX = 0;
		mY = 0;
		mZ = 0;
		mS = 1;		
	}	
	/**
	 * Compares exactly against (s=1, 0, 0, 0), with no tolerance.
	 */
	public boolean isIdentity(){
		if( mX != 0 )
			return false;
		if( mY != 0 )
			return false;
		if( mZ != 0 )
			return false;
		if( mS != 1 )
			return false;
		return true;
	}
	public boolean isZero(){
		if( mX != 0 )
			return false;
		if( mY != 0 )
			return false;
		if( mZ != 0 )
			return false;
		if( mS != 0 )
			return false;
		return true;
	}	
	
	public RQuaternion conjugate(){
		return new RQuaternion( mS, -mX, -mY, -mZ );
	}
	public float x(){ return mX; }
	public float y(){ return mY; }
	public float z(){ return mZ; }
	public float s(){ return mS; }
	/**
	 * Uses half the angle. For 90° about z, the half angle is 45°, so s = cos 45° ≈ 0.7071 and z ≈
	 * 0.7071. The axis is made unit length first, so its length does not scale the result.
	 */
	public void set( float angle, RVector axis ){
		double halfAngle = angle * 0.5f;
		double radian = (float)( halfAngle * Math.PI / 180 );
		float s = (float)Math.sin( radian );
		RVector v = axis.toUnit();
		mX = v.x() * s;
		mY = v.y() * s;
		mZ = v.z() * s;
		mS = (float)Math.cos( radian );
	}
	/**
	 * Uses the same squared-norm threshold of 0.000001 as inverse, so the two agree on which
	 * quaternions can be inverted.
	 */
	public boolean hasInverse(){
		float length = mX * mX + mY * mY + mZ * mZ + mS * mS;
		if( length < 0.000001f )
			return false;
		return true;
	}
	/**
	 * Returns the conjugate divided by the squared norm. When the squared norm is below the
	 * threshold, it returns the all-zero quaternion instead of dividing.
	 */
	public RQuaternion inverse(){
		float length = mX * mX + mY * mY + mZ * mZ + mS * mS;
		if( length < 0.000001f ){
			return new RQuaternion( 0, 0, 0, 0 );
		}
		float inv_value = 1.0f / length;
		RQuaternion q = new RQuaternion();
		q.mX = -mX * inv_value;
		q.mY = -mY * inv_value;
		q.mZ = -mZ * inv_value;
		q.mS = mS * inv_value;
		return q;
	}
	public RMatrix matrix(){
		return RMatrix.createRotation( this );
	}
}
