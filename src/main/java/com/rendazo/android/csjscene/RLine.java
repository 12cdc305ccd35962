/*
 * A two-point 2D line drawn as GL_LINES, whose vertex buffer is built lazily and rebuilt after
 * each set().
 */
package com.rendazo.android.csjscene;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RLine extends RShape
{
	FloatBuffer mVertexBuffer = null;
	
	public float mX1;
	public float mX2;
	public float mY1;
	public float mY2;
	
	public RLine(float x1, float y1, float x2, float y2) 
	{
		set(x1, y1, x2, y2);
	}
	
	public void set(float x1, float y1, float x2, float y2)
	{
		mX1 = x1;
		mY1 = y1;
		mX2 = x2;
		mY2 = y2;
		// Clearing the buffer makes the next vertexBuffer() call rebuild it from the new
		// endpoints.
		mVertexBuffer = null;
	}
	
	private void create()
	{
		float[] vertices = { mX1, mY1, mX2, mY2};

		// Four floats of 4 bytes each go into a direct native-order buffer; the position is reset
		// so that readers start at the first coordinate.
		ByteBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4);
		buffer.order(ByteOrder.nativeOrder());
		mVertexBuffer = buffer.asFloatBuffer();
		mVertexBuffer.put(vertices);
		mVertexBuffer.position(0);
	}

	@Override
	public FloatBuffer vertexBuffer()
	{
		if (mVertexBuffer == null) 
		{
			create();
		}
		return mVertexBuffer;
	}

	@Override
	public RBBox boundingBox()
	{
		// Taking the min and max on each axis gives the same box whichever way the endpoints are
		// ordered.
		return new RBBox(RUtils.min(mX1, mX2), RUtils.min(mY1, mY2), RUtils.max(mX1, mX2), RUtils.max(mY1, mY2));
	}

	@Override
	public int coordSize()
	{
		return 2;
	}

	@Override
	public int primitive()
	{
		return GL10.GL_LINES;
	}

	@Override
	public int verticesCount()
	{
		return 2;
	}
}
