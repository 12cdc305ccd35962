/*
 * Base class for drawable geometry. Subclasses supply the vertex buffer, the primitive type, the
 * vertex count, the coordinate size and the bounding box. Texture coordinates, normals and indices
 * are optional. The size helpers turn these into byte counts for uploading buffers.
 */
package com.rendazo.android.csjscene;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class RShape{
	protected RVector mColor = new RVector( 1, 1, 1, 1 );
	
	/**
	 * Uses a direct buffer of 4 bytes per float in native byte order. The position is reset to 0
	 * so readers start at the first value.
	 */
	protected FloatBuffer createBuffer( float values[] ){
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect( 4 * values.length );
		byteBuffer.order( ByteOrder.nativeOrder() );
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		floatBuffer.put( values );
		floatBuffer.position( 0 );
		return floatBuffer;
	}	
	/**
	 * Byte size is vertices times floats per vertex times 4; a rectangle gives 4*2*4 = 32.
	 */
	public int verticesSize(){
		return verticesCount() * coordSize() * 4;
	}
	/**
	 * One texture coordinate per vertex when a texture buffer exists, otherwise 0. texcoordsSize
	 * assumes 2 floats for each.
	 */
	public int texcoordsCount(){
		FloatBuffer fb = texCoordBuffer();
		if( fb != null )
			return( verticesCount() );
		return 0;
	}
	public int texcoordsSize(){
		return( texcoordsCount() * 2 * 4 );
	}
	/**
	 * One normal per vertex when a normal buffer exists. normalsSize assumes 3 floats for each.
	 */
	public int normalsCount(){
		FloatBuffer fb = normalBuffer();
		if( fb != null )
			return( verticesCount() );
		return 0;
	}
	public int normalsSize(){
		return( normalsCount() * 3 * 4 );
	}		
	public boolean withBuffer(){
		return false;
	}	
	public int indicesCount(){
		return 0;
	};	
	public Buffer indices(){
		return null;
	};	
	public abstract FloatBuffer vertexBuffer();
	public FloatBuffer texCoordBuffer(){
		return null;
	};
	public FloatBuffer normalBuffer(){
		return null;
	}
	public abstract int primitive();
	public abstract int verticesCount();
	public abstract int coordSize();
	public abstract RBBox boundingBox();

	public RVector color(){
		return mColor;
	}

	public void setColor( RVector color ){
		mColor = color;
	}	
}
