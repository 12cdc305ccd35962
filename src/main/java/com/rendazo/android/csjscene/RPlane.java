/*
 * Builds a four-corner 3D quad between two opposite corners as fixed vertex and texture-coordinate
 * buffers, drawn as a triangle fan.
 */
package com.rendazo.android.csjscene;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RPlane extends RShape{
	FloatBuffer mVertexBuffer = null;
	FloatBuffer mTexCoords = null;	
	private float mX1 = 0.0f;
	private float mY1 = 0.0f;
	private float mZ1 = 0.0f;
	private float mX2 = 0.0f;
	private float mY2 = 0.0f;
	private float mZ2 = 0.0f;
	private int mVerticesCount = 0;
	public RPlane( float x1, float y1, float z1, float x2, float y2, float z2 ){
		mX1 = x1;
		mY1 = y1;
		mZ1 = z1;
		
		mX2 = x2;
		mY2 = y2;
		mZ2 = z2;		
		
		// Corners run (x1,y1,z1), (x2,y1,z2), (x2,y2,z2), (x1,y2,z1), so z follows x. The fan over
		// these four makes two triangles.
		float c[] = new float[ 12 ];	
		
		c[ 0 ] = mX1;
		c[ 1 ] = mY1;
		c[ 2 ] = mZ1;
		c[ 3 ] = mX2;
		c[ 4 ] = mY1;
		c[ 5 ] = mZ2;		
		c[ 6] = mX2;
		c[ 7] = mY2;
		c[ 8] = mZ2;
		c[ 9] = mX1;
		c[ 10] = mY2;
		c[ 11 ] = mZ1;
		
		// 12 floats divided by 3 coordinates gives 4 vertices, so verticesSize is 4*3*4 = 48
		// bytes.
		mVerticesCount = c.length / coordSize();
		mVertexBuffer = createBuffer( c );
		
		// The first corner maps to (0,1) and the (x1,y2) corner to (0,0), so v falls toward the y2
		// edge.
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
	}
	public FloatBuffer texCoordBuffer(){
		return mTexCoords;
	}
	public FloatBuffer vertexBuffer(){
		return mVertexBuffer;		
	}
	public int primitive(){
		return GL10.GL_TRIANGLE_FAN;
	}	
	public int verticesCount(){
		return mVerticesCount;
	}
	/**
	 * Only x and y go into the box; z is left out.
	 */
	public RBBox boundingBox(){
		return( new RBBox( mX1, mY1, mX2, mY2 ) );
	}
	public int coordSize(){
		return 3;
	}	
}
