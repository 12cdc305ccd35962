/*
 * Holds the fixed-function lighting parameters of one light, and reset() sets them to OpenGL's
 * defaults for light 0. The kind of light is derived rather than stored: a position w of 0 means
 * directional, a cutoff under 180 degrees means spot, and anything else is a point light.
 */
package com.rendazo.android.csjscene;

public class RLight
{
	/**
	 * Setters store the given vector and getters return the field itself, so changing a returned
	 * vector changes the light.
	 */
	private RVector mAmbient = new RVector();
	private RVector mDiffuse = new RVector();
	private RVector mSpecular = new RVector();
	private RVector mPosition = new RVector();
	private RVector mSpotDirection = new RVector();
	private float mSpotExponent;
	private float mSpotCutoff;
	private float mConstAttenuation;
	private float mLinearAttenuation;
	private float mQuadAttenuation;
	
	public RLight() 
	{
		reset();
	}
	
	public boolean isDirectionLight()
	{
		return mPosition.w() == 0.0f;
	}
	
	public boolean isSpotLight()
	{
		return mSpotCutoff < 180.0f;
	}
	
	public boolean isPointLight()
	{
		// With the defaults (w 0, cutoff 180) this returns false because the light is directional;
		// setting w to 1 makes it a point light.
		return !isDirectionLight() & !isSpotLight();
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

	public RVector position()
	{
		return mPosition;
	}

	public void setPosition(RVector value)
	{
		mPosition = value;
	}

	public RVector direction()
	{
		return mSpotDirection;
	}

	public void setDirection(RVector value)
	{
		mSpotDirection = value;
	}

	public float spotExponent()
	{
		return mSpotExponent;
	}

	public void setSpotExponent(float value)
	{
		mSpotExponent = value;
	}

	public float spotCutoff()
	{
		return mSpotCutoff;
	}

	public void setSpotCutoff(float value)
	{
		mSpotCutoff = value;
	}

	public float constAttenuation()
	{
		return mConstAttenuation;
	}

	public void setConstAttenuation(float value)
	{
		mConstAttenuation = value;
	}

	public float linearAttenuation()
	{
		return mLinearAttenuation;
	}

	public void setLinearAttenuation(float value)
	{
		mLinearAttenuation = value;
	}

	public float quadAttenuation()
	{
		return mQuadAttenuation;
	}

	public void setQuadAttenuation(float value)
	{
		mQuadAttenuation = value;
	}

	public void reset()
	{
		// Writes into the current vectors in place, so a vector given to a setter earlier is
		// overwritten as well.
		mAmbient.set(0.0f, 0.0f, 0.0f, 1.0f);
		mDiffuse.set(1.0f, 1.0f, 1.0f, 1.0f);
		mSpecular.set(1.0f, 1.0f, 1.0f, 1.0f);
		mPosition.set(0.0f, 0.0f, 1.0f, 0.0f);
		mSpotDirection.set(0.0f, 0.0f, -1.0f, 1.0f);
		mSpotExponent = 0.0f;
		mSpotCutoff = 180.0f;
		mConstAttenuation = 1.0f;
		mLinearAttenuation = 0.0f;
		mQuadAttenuation = 0.0f;
	}
}
