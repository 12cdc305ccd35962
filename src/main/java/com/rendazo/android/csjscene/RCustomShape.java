/*
 * Shape whose geometry comes from caller-supplied arrays; each getter returns the stored buffer or
 * value, which is null, zero or false until set.
 */
package com.rendazo.android.csjscene;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class RCustomShape extends RShape {
	protected FloatBuffer mVertexBuffer = null;
	protected FloatBuffer mTexCoordBuffer = null;
	protected FloatBuffer mNormalBuffer = null;
	protected Buffer mIndices = null;
	protected int mVerticesCount = 0;
	protected int mPrimitive = 0;
	protected int mCoordSize = 0;
	protected int mIndicesCount = 0;
	protected RBBox mBBox = null;
	protected boolean mEnableBuffer = false;
	
	@Override
	public FloatBuffer normalBuffer(){
		return mNormalBuffer;
	}
	
	@Override
	public FloatBuffer texCoordBuffer(){
		return mTexCoordBuffer;
	}
	
	@Override
	public FloatBuffer vertexBuffer() {
		return mVertexBuffer;
	}

	@Override
	public int verticesCount() {
		return mVerticesCount;
	}

	@Override
	public int primitive() {
		return mPrimitive;
	}

	@Override
	public int coordSize() {
		return mCoordSize;
	}

	@Override
	public RBBox boundingBox() {
		return mBBox;
	}
	
	@Override
	public Buffer indices(){
		return mIndices;
	}
	
	@Override
	public int indicesCount(){
		return mIndicesCount;
	}
	
	/**
	 * Reports the flag set by enableBuffer, which is false by default.
	 */
	@Override
	public boolean withBuffer(){
		return mEnableBuffer;
	}
	
	/**
	 * Vertex count is the array length divided by coordSize, so 9 floats with coordSize 3 give 3
	 * vertices; a coordSize of 0 throws ArithmeticException.
	 */
	public void setVertices(float[] vertices, int coordSize, int primitive){
		mVertexBuffer = createBuffer(vertices);
		mCoordSize = coordSize;
		mPrimitive = primitive;
		mVerticesCount = vertices.length / coordSize;
	}

	/**
	 * Replaces any earlier buffer; lengths are not checked against the vertex count.
	 */
	public void setTexCoords(float[] texCoord){
		mTexCoordBuffer = createBuffer(texCoord);
	}

	public void setNormalCoords(float[] normalCoord){
		mNormalBuffer = createBuffer(normalCoord);
	}
	
	public void enableBuffer(boolean enable){mEnableBuffer = enable;}
}
