/*
 * Simulates a burst of point particles around a centre, keeping positions, per-particle RGBA
 * colours and optional point sizes both in float arrays and in native-order direct FloatBuffers
 * that a renderer reads through vertices(), colors() and pointSizes(). create() builds all of this
 * once, and every accessor and update() calls it first, so any of them may be called first.
 * update() moves each still-visible particle by its fixed velocity and fades its alpha as the
 * accumulated time nears mDuration. reset() clears the created flag, so the next access rebuilds
 * the particles with fresh random values.
 */
package com.rendazo.android.csjscene;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class RExplodeParticleAnimation extends RParticles 
{
	/**
	 * Sets the spread of the start positions, and is the distance that particle distances are
	 * divided by before the 0.75 cap.
	 */
	protected float mRadius = 1;
	protected FloatBuffer mVerticesBuffer = null;
	protected FloatBuffer mSizeBuffer = null;
	protected FloatBuffer mColorBuffer = null;
	protected int mCount = 0;
	protected float mCx = 0;
	protected float mCy = 0;
	/**
	 * Per-particle x,y step added to the position on every update() call, whatever the elapsed
	 * time.
	 */
	protected float[] mVeclocities= null;
	protected float[] mColors= null;
	/**
	 * Alpha each particle starts with; update() fades from this stored value toward zero, not from
	 * the current colour alpha.
	 */
	protected float[] mAlphas= null;
	protected float[] mVertices= null;
	protected float[] mStartPositions= null;
	protected float[] mSizes= null;
	protected boolean mCreated = false;
	
	public RExplodeParticleAnimation(float cx, float cy, int count, float radius)
	{
		mCount = count;
		mCx = cx;
		mCy = cy;
		mRadius = radius;
	}
	
	float length(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
	    float dy = y2 - y1;
	    return (float) Math.sqrt(dx*dx + dy*dy);
	}
	
	@Override
	public void create() 
	{
		// Runs once until reset(); the getters and update() call it lazily, so the buffers exist on first use.
		if(!mCreated)
		{
			mVeclocities = new float[mCount*2];
			mVertices = new float[mCount*2];
			mStartPositions = new float[mCount*2];
			mColors = new float[mCount*4];
			mAlphas = new float[mCount];
			
			if(mWithSizeArray)
				mSizes = new float[mCount];
			
			for(int i=0;i<mCount;i++)
			{
				int ii = i * 2;
				int ci = i * 4;
				// Each coordinate gets its own random offset of mRadius minus twice getRandom(0,
				// mRadius), so x and y are drawn independently around (mCx, mCy).
				float startX = mCx + (mRadius) - getRandom(0, mRadius)*2; 
				float startY = mCy + (mRadius) - getRandom(0, mRadius)*2; 
				
				mVeclocities[ii + 0] = getRandom(-1, 1);
				mVeclocities[ii + 1] = getRandom(-1, 1);				
				
				mStartPositions[ii + 0] = startX;
				mVertices[ii + 0] = startX;
				mStartPositions[ii + 1] = startY;
				mVertices[ii + 1] = startY;
				
				// relative distance from the centre, capped at 0.75
				float l = length(startX, startY, mCx, mCy) / mRadius;
				
				if(l > 0.75f)
					l = 0.75f;
				
				if(mWithSizeArray)
					mSizes[i] = interpolate(1, mPointSize, l);
				
				// Particles further out start fainter: at half the radius l is 0.5, so alpha is
				// half of mColor.a(), and anything beyond 0.75 of the radius keeps a quarter of
				// it.
				mAlphas[i] = mColor.a() * (1.0f - l);
				mColors[ci + 0] = mColor.r();
				mColors[ci + 1] = mColor.g();
				mColors[ci + 2] = mColor.b();
				mColors[ci + 3] = mAlphas[i];			
			}
			
	        // Four bytes per float; native byte order and resetting the position to 0 let GL read
	        // the data from the first element.
	        ByteBuffer vbb = ByteBuffer.allocateDirect(mVertices.length * 4);
	        vbb.order(ByteOrder.nativeOrder());
	        mVerticesBuffer = vbb.asFloatBuffer();
	        mVerticesBuffer.put(mVertices);
	        ((Buffer) mVerticesBuffer).position(0);
	        
		    if(mWithSizeArray)
		    {
		    	ByteBuffer sizebb = ByteBuffer.allocateDirect(mSizes.length * 4);
		    	sizebb.order(ByteOrder.nativeOrder());
		    	mSizeBuffer = sizebb.asFloatBuffer();
		    	mSizeBuffer.put(mSizes);
		    	((Buffer) mSizeBuffer).position(0);
		    }
			
	        ByteBuffer colorbb = ByteBuffer.allocateDirect(mColors.length * 4);
	        colorbb.order(ByteOrder.nativeOrder());
	        mColorBuffer = colorbb.asFloatBuffer();
	        mColorBuffer.put(mColors);
	        ((Buffer) mColorBuffer).position(0);
	        
	        mCreated = true;
		}
	}
	
	@Override
	public void reset() 
	{
		// Only the vertex buffer is dropped; the other buffers and arrays stay until create()
		// replaces them all.
		mVerticesBuffer = null;
		mCreated = false;
	}
	
	@Override
	public int count() 
	{
		return mCount;
	}

	@Override
	public FloatBuffer vertices() 
	{
		if(!mCreated)
			create();
		
		return mVerticesBuffer;
	}

	@Override
	protected void update(float accumulator)
	{
		if(!mCreated)
			create();
		
		float[] sArray = mSizes;
		float[] vArray = mVertices;
		float[] cArray = mColors;
		
		// If a buffer exposes a backing array, the loop edits it in place; otherwise it edits the
		// plain arrays and the buffer is rebuilt from them after the loop.
		if(mVerticesBuffer.hasArray())
			vArray = mVerticesBuffer.array();
		
		if(mWithSizeArray)
			if(mSizeBuffer.hasArray())
				sArray = mSizeBuffer.array();
		
		if(mColorBuffer.hasArray())
			cArray = mColorBuffer.array();
		
		// Fraction of the duration elapsed, e.g. accumulator 250 with mDuration 1000 gives 0.25,
		// passed as the blend factor to interpolate().
		float a = accumulator / mDuration;
		
		for(int i=0;i<mCount;i++)
		{
			int ii = i * 2;
			// Index of the alpha component in particle i's RGBA group, e.g. particle 2 uses
			// element 11.
			int ci = i * 4 + 3;
			
			// skip particles that have already faded out
			if(cArray[ci] <= 0)
				continue;
			
			// Size moves from its current value toward 1, so the change compounds from call to
			// call.
			if(mWithSizeArray)
				sArray[i] = interpolate(sArray[i], 1, a);
			vArray[ii + 0] += mVeclocities[ii + 0];
			vArray[ii + 1] += mVeclocities[ii + 1];
			cArray[ci] = interpolate(mAlphas[i], 0, a);
		}
		
		// A new direct buffer is allocated, so callers must fetch vertices() again rather than
		// keep the old reference.
		if(!mVerticesBuffer.hasArray())
		{
	        ByteBuffer vbb = ByteBuffer.allocateDirect(mVertices.length * 4);
	        vbb.order(ByteOrder.nativeOrder());
	        mVerticesBuffer = vbb.asFloatBuffer();
	        mVerticesBuffer.put(mVertices);
	        ((Buffer) mVerticesBuffer).position(0);
		}
		
		if(mWithSizeArray)
		{
			if(!mSizeBuffer.hasArray())
			{
		    	ByteBuffer sizebb = ByteBuffer.allocateDirect(mSizes.length * 4);
		    	sizebb.order(ByteOrder.nativeOrder());
		    	mSizeBuffer = sizebb.asFloatBuffer();
		    	mSizeBuffer.put(mSizes);
		    	((Buffer) mSizeBuffer).position(0);
			}
		}
		
		if(!mColorBuffer.hasArray())
		{
	        ByteBuffer colorbb = ByteBuffer.allocateDirect(mColors.length * 4);
	        colorbb.order(ByteOrder.nativeOrder());
	        mColorBuffer = colorbb.asFloatBuffer();
	        mColorBuffer.put(mColors);
	        ((Buffer) mColorBuffer).position(0);
		}
	}

	@Override
	public FloatBuffer pointSizes() 
	{
		if(!mCreated)
			create();
		
		// Null when mWithSizeArray is false, because create() then builds no size buffer.
		return mSizeBuffer;
	}

	@Override
	public FloatBuffer colors() 
	{
		if(!mCreated)
			create();
		
		return mColorBuffer;
	};
}
