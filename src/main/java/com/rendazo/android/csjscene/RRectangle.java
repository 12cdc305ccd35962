/*
 * Builds an axis-aligned 2D rectangle with vertex, texture-coordinate and normal buffers, drawn as
 * a four-vertex triangle fan.
 */
package com.rendazo.android.csjscene;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RRectangle extends RShape{
	FloatBuffer mVertexBuffer = null;
	FloatBuffer mTexCoords = null;
	FloatBuffer mNormals = null;
	private float mX = 0.0f;
	private float mY = 0.0f;
	private float mWidth = 1.0f;
	private float mHeight = 1.0f;
	public RRectangle( float x, float y, float width, float height ){
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
		// Corners go (x,y), (x+w,y), (x+w,y+h), (x,y+h). For x=0, y=0, w=2, h=1 that gives (0,0),
		// (2,0), (2,1), (0,1), which winds counter-clockwise when width and height are positive.
		float c[] = new float[ 8 ];	
		
		c[ 0 ] = mX;
		c[ 1 ] = mY;
		c[ 2 ] = mX + mWidth;
		c[ 3 ] = mY;
		c[ 4 ] = mX + mWidth;
		c[ 5 ] = mY + mHeight;
		c[ 6 ] = mX;
		c[ 7 ] = mY + mHeight;
		
		mVertexBuffer = createBuffer( c );
		
		float t[] = new float[ 8 ];
		t[ 0 ] = 0.0f;
		t[ 1 ] = 1.0f;
		t[ 2 ] = 1.0f;
		t[ 3 ] = 1.0f;
		t[ 4 ] = 1.0f;
		t[ 5 ] = 0.0f;
		t[ 6 ] = 0.0f;
		t[ 7 ] = 0.0f;
		mTexCoords = createBuffer( t );	
		
		// Each of the four vertices gets the normal (0,0,1), pointing out of the xy plane. At 3
		// floats per vertex, normalsSize is 4*3*4 = 48 bytes.
		float n[] = new float[ 3 * 4 ];
		n[ 0 ] = 0;
		n[ 1 ] = 0.0f;
		n[ 2 ] = 1.0f;
		n[ 3 ] = 0;
		n[ 4 ] = 0.0f;
		n[ 5 ] = 1.0f;
		n[ 6 ] = 0;
		n[ 7 ] = 0.0f;
		n[ 8 ] = 1.0f;
		n[ 9 ] = 0;
		n[ 10 ] = 0.0f;
		n[ 11 ] = 1.0f;
		mNormals = createBuffer( n );	
	}
	public FloatBuffer texCoordBuffer(){
		return mTexCoords;
	}
	public FloatBuffer vertexBuffer(){
		return mVertexBuffer;		
	}
	public int verticesCount(){
		return 4;
	}
	public int primitive(){
		return GL10.GL_TRIANGLE_FAN;
	}	
	public RBBox boundingBox(){
		return( new RBBox( mX, mY, mX + mWidth, mY + mHeight ) );
	}
	/**
	 * Two floats per vertex, so verticesSize is 4*2*4 = 32 bytes.
	 */
	public int coordSize(){
		return 2;
	}
	public FloatBuffer normalBuffer(){
		return mNormals;
	}	
}
