/*
 * Holds fixed-function surface material colors and shininess, which reset() sets to OpenGL's
 * default material values.
 */
package com.rendazo.android.csjscene;

public class RMaterial
{
	/**
	 * Getters return these fields and setters store the caller's vector, so the caller and this
	 * object share the same vector.
	 */
	private RVector mAmbient = new RVector();
	private RVector mDiffuse = new RVector();
	private RVector mSpecular = new RVector();
	private RVector mEmissive = new RVector();
	private float mShininess;

	public RMaterial()
	{
		reset();
	}

	public RVector ambient()
	{
		return mAmbient;
	}

	public void setAmbient(RVector value)
	{
		mAmbient = value;
	}

	public RVector diffuse()
	{
		return mDiffuse;
	}

	public void setDiffuse(RVector value)
	{
		mDiffuse = value;
	}

	public RVector specular()
	{
		return mSpecular;
	}

	public void setSpecular(RVector value)
	{
		mSpecular = value;
	}
	
	public RVector emissive()
	{
		return mEmissive;
	}

	public void setEmissive(RVector value)
	{
		mEmissive = value;
	}

	public float shininess()
	{
		return mShininess;
	}

	public void setShininess(float value)
	{
		mShininess = value;
	}

	/**
	 * Writes into the current vectors in place, so a vector given to a setter earlier is
	 * overwritten too.
	 */
	public void reset()
	{
		mAmbient.set(0.2f, 0.2f, 0.2f, 1.0f);
		mDiffuse.set(0.8f, 0.8f, 0.8f, 1.0f);
		mSpecular.set(0.0f, 0.0f, 0.0f, 1.0f);
		mEmissive.set(0.0f, 0.0f, 0.0f, 1.0f);
		mShininess = 0.0f;
	}
}
