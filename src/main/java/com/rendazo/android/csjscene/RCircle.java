/*
 * Circle shape in the XY plane whose vertices are built lazily on first request and cached;
 * wireframe mode draws a line strip along the rim, and filled mode draws a triangle fan around the
 * center. Setters called after the vertices exist leave the cached buffer unchanged.
 */
package com.rendazo.android.csjscene;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class RCircle extends RShape {

	private FloatBuffer mVertexBuffer;
	private float mSlices = 20.0f;
	private float mCx = 0.0f;
	private float mCy = 0.0f;
	private float mRadius = 1.0f;
	private boolean mIsWireframe = false; 
	private int mCount = 0;

	public RCircle(float radius) {
		mRadius = radius;
	}

	public void setSlices(int slices) {
		mSlices = slices;
	}

	public void setWireFrame(boolean wireframe) {
		mIsWireframe = wireframe;
	}

	public void setPosition(float cx, float cy) {
		mCx = cx;
		mCy = cy;
	}

	public void set(float cx, float cy, float radius) {
		mCx = cx;
		mCy = cy;
		mRadius = radius;
	}

	@Override
	public FloatBuffer vertexBuffer() {
		if (mVertexBuffer == null) {
			createVertices();
		}
		return mVertexBuffer;
	}

	@Override
	public int verticesCount() {
		if (mVertexBuffer == null) {
			createVertices();
		}
		return mCount;
	}

	@Override
	public int primitive() {
		if (mIsWireframe) {
			return GL10.GL_LINE_STRIP;
		} else {
			return GL10.GL_TRIANGLE_FAN;
		}		
	}

	private void createVertices() {
		if (mVertexBuffer == null) {
			float t = 0.0f;
			float step = (float)(Math.PI * 2.0f / mSlices);
			ArrayList<Float> vertices = new ArrayList<Float>(); 
			mCount = 0;
			// Filled mode puts the center first as the fan's hub and counts it.
			if (!mIsWireframe) {
				mCount = 1;
				vertices.add(mCx);
				vertices.add(mCy);
			}
			// Runs one step past 2π so the rim closes: with 20 slices, t nominally covers 0 to 2π,
			// giving 21 rim points with the last equal to the first.
			while (t < (float)(Math.PI * 2.0f) + step) {
				vertices.add((float)(mCx + mRadius * Math.cos(t)));
				vertices.add((float)(mCy + mRadius * Math.sin(t)));
				++mCount;
				t += step;
			}
			// Direct buffer of four bytes per float, in native byte order for GL.
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.size() * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			mVertexBuffer = byteBuf.asFloatBuffer();
			mVertexBuffer.position(0);
			for (float v : vertices) {
				mVertexBuffer.put(v);
			}
			// Rewinds so readers begin at the first vertex.
			mVertexBuffer.position(0);
		}
	}

	@Override
	public RBBox boundingBox() {
		return new RBBox(mCx - mRadius, mCy - mRadius, mCx + mRadius, mCy + mRadius);
	}

	@Override
	public int coordSize() {
		return 2;
	}
	
	@Override
	public boolean withBuffer(){
		return true;
	}
}
