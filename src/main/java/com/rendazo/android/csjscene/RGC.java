/*
 * Abstract graphics context that keeps the current rendering state (lights, camera, frustum,
 * transformation, texture, material, colours and viewport) in one RGcState and leaves the GL calls
 * to subclasses. Scene code sets state through the setters and transform helpers, then calls
 * draw() for each shape, which a subclass turns into GL commands from that state. initialize()
 * guards doInitialize(), so subclass setup runs at most once per state object.
 */
package com.rendazo.android.csjscene;

import java.nio.Buffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class RGC 
{
	/**
	 * Position i in the light list maps to GL_LIGHTi, so the table addresses eight lights.
	 */
	public static final int[] LightNames = 
	{
		GL10.GL_LIGHT0, GL10.GL_LIGHT1, GL10.GL_LIGHT2, GL10.GL_LIGHT3,
		GL10.GL_LIGHT4, GL10.GL_LIGHT5, GL10.GL_LIGHT6, GL10.GL_LIGHT7
	};
	
	class RGcState
	{
		public ArrayList<RLight> mLights = new ArrayList<RLight>();
		public RCamera mCamera = null;
		public RFrustum mFrustum = null;
		public RTransformation mTrans = new RTransformation();
		public RTexture mTexture;
		public RMaterial mMaterial = new RMaterial();
		public RVector mForegroundColor = new RVector(1, 1, 1, 1);
		public RVector mBackgroundColor = new RVector(0, 0, 0, 0);
		public RVector mGlobalAmbientColor = new RVector(0.2f, 0.2f, 0.2f, 1.0f);
		public int mViewX = 0;
		public int mViewY = 0;
		public int mViewWidth = 1;
		public int mViewHeight = 1;
		public boolean mInitialized = false;
	}
	
	protected RGcState mState = new RGcState();
	
	public abstract int version();
	
	public RVector backgroundColor(){ return mState.mBackgroundColor;};
	public void setBackgroundColor(RVector vector)
	{
		// Colours are passed to set() on the vector already held, while the material, texture,
		// camera and frustum setters below replace the stored reference.
		mState.mBackgroundColor.set(vector);
	}

	public RVector foregroundColor(){ return mState.mForegroundColor;};
	public void setForegroundColor(RVector vector)
	{
		mState.mForegroundColor.set(vector);
	}

	public RVector globalAmbientColor(){ return mState.mGlobalAmbientColor; };
	public void setGlobalAmbientColor(RVector vector)
	{
		mState.mGlobalAmbientColor.set(vector);
	}
	
	public RMaterial material(){ return mState.mMaterial;};
	public void setMaterial(RMaterial material)
	{
		mState.mMaterial = material;
	}

	public RTexture texture(){ return mState.mTexture;};
	public void setTexture(RTexture texture)
	{
		mState.mTexture = texture;
	}

	public RCamera camera(){ return mState.mCamera;};
	public void setCamera(RCamera camera)
	{
		mState.mCamera = camera;
	}

	public RFrustum frustum(){ return mState.mFrustum;};
	public void setFrustum(RFrustum frustum)
	{
		mState.mFrustum = frustum;
	}
	
	public void pushTransform()
	{
		mState.mTrans.push();
	}
	
	public void popTransform()
	{
		mState.mTrans.pop();
	}	
	
	public void setTransformation(RTransformation trans)
	{
		mState.mTrans.load(trans.matrix());
	}
	
	public RTransformation transformation()
	{
		return mState.mTrans;
	}
	
	public void multiplyTransformation(RTransformation trans)
	{
		// multiply() yields a new transformation; only its matrix is loaded back, so the held
		// object stays the same instance.
		RTransformation ntrans = mState.mTrans.multiply(trans);
		mState.mTrans.load(ntrans.matrix());
	}
	
	public void addLight(RLight light)
	{
		// Duplicates are found by reference identity, so adding the same light twice is ignored
		// while an equal but distinct light is still added.
		for(RLight l : mState.mLights)
		{
			if(l == light)
				return;
		}
			
		mState.mLights.add(light);					
	}
	public void removeLight(RLight light)
	{
		mState.mLights.remove(light);
	}

	public abstract void clear();
	public abstract void draw(RShape shape);
	
	public void reset()
	{
		mState.mTrans.reset();
	};
	
	public void initialize()
	{
		if(!mState.mInitialized)
		{
			doInitialize();
			mState.mInitialized = true;
		}
	}

	protected abstract void doInitialize();
	public abstract void enableDepthTest();
	public abstract void enableCulling();
	public abstract void enableBlending(int sfactor, int dfactor);
	public abstract void translate(float x, float y, float z);
	public abstract void scale(float x, float y, float z);
	public abstract void rotate(float angle, float x, float y, float z);
	public abstract void setLineWidth(int width);
	public abstract void setViewport(int x, int y, int width, int height);
	public abstract void bindTexture(int id);
	public abstract void createTexture(int count, int[] textures);
	public abstract void draw(RParticles particles);
	
	/**
	 * These buffer-object hooks do nothing here; subclasses may override them.
	 */
	public void genBuffers(int count, int[] buffers){;};
	public void deleteBuffers(int count, int[] buffers){;};
	public void setBuffer(int id, int size, Buffer data, int usage){;};
	public void bindBuffer(int target, int buffer){;};
}
