/*
 * Uploads one shape's vertex, normal, texture-coordinate and index data into a single buffer
 * object with four slots. It records which uploads succeeded so drawing code can bind only those
 * slots.
 */
package com.rendazo.android.csjscene;

import javax.microedition.khronos.opengles.GL11;

class RShapeBuffer{
	/**
	 * Slot numbers inside the four-slot buffer object; the handle and bind calls use them.
	 */
	public final static int Verticies = 0;
	public final static int Normals = 1;
	public final static int TexCoords = 2;
	public final static int Indices = 3;
	
	private boolean mEmpty = true;
	private boolean mHasVertices = false;
	private boolean mHasNormals = false;
	private boolean mHasTexCoords = false;
	private boolean mHasIndices = false;
	private RBufferObject mBuffer;
	private RGC mGC;
	private RShape mShape;
	
	/**
	 * Without a shape the buffer starts empty until create is called.
	 */
	public RShapeBuffer( RGC gc ){
		mBuffer = new RBufferObject( gc, 4 );
		mGC = gc;
	}
	public RShapeBuffer( RGC gc, RShape shape ){
		mBuffer = new RBufferObject( gc, 4 );
		mGC = gc;
		// Stores create's result, so isNull is true when nothing was uploaded.
		mEmpty = create( shape );
	}
	public RShape shape(){
		return mShape;
	}
	/**
	 * Resets every flag first, so a second call on another shape leaves no flags from the earlier
	 * one. Each part is uploaded only when its byte size or count is positive. Any successful
	 * upload marks the buffer as not empty. The return value is true when nothing was uploaded,
	 * the reverse of success.
	 */
	public boolean create( RShape shape ){
		mShape = shape;
		mEmpty = true;
		mHasVertices = false;
		mHasNormals = false;
		mHasTexCoords = false;
		mHasIndices = false;
		if( shape.verticesSize() > 0 ){
			if( mBuffer.set( shape.verticesSize(), shape.vertexBuffer(), Verticies, GL11.GL_ARRAY_BUFFER, GL11.GL_STATIC_DRAW ) ){
				mEmpty = false;
				mHasVertices = true;
			}
		}
		if( shape.normalsSize() > 0 ){
			if( mBuffer.set( shape.normalsSize(), shape.normalBuffer(), Normals, GL11.GL_ARRAY_BUFFER, GL11.GL_STATIC_DRAW ) ){
				mEmpty = false;
				mHasNormals = true;
			}
		}
		if( shape.texcoordsSize() > 0 ){
			if( mBuffer.set( shape.texcoordsSize(), shape.texCoordBuffer(), TexCoords, GL11.GL_ARRAY_BUFFER, GL11.GL_STATIC_DRAW ) ){
				mEmpty = false;
				mHasTexCoords = true;
			}
		}		
		// Indices are unsigned 16-bit, two bytes each.
		if( shape.indicesCount() > 0 ){
			if( mBuffer.set( shape.indicesCount() * 2, shape.indices(), Indices, GL11.GL_ELEMENT_ARRAY_BUFFER, GL11.GL_STATIC_DRAW ) ){
				mEmpty = false;
				mHasIndices = true;
			}
		}
		return mEmpty;
	}
	public int handle( int bufferNum ){
		return mBuffer.handle( bufferNum );
	}
	public boolean isNull(){
		return mEmpty;
	}
	public boolean hasVertices(){
		return mHasVertices;
	}
	public boolean hasNormals(){
		return mHasNormals;
	}
	public boolean hasTexCoords(){
		return mHasTexCoords;
	}
	public boolean hasIndices(){
		return mHasIndices;
	}
	public void bindVertices(){
		mBuffer.bind( Verticies );
	}
	public void bindNormals(){
		mBuffer.bind( Normals );
	}
	public void bindTexCoords(){
		mBuffer.bind( TexCoords );
	}
	/**
	 * Indices bind to the element-array target; the other slots use the default target.
	 */
	public void bindIndices(){
		mBuffer.bind( Indices, GL11.GL_ELEMENT_ARRAY_BUFFER );
	}
	/**
	 * Unbinds both the array and the element-array targets, so no index binding is left behind.
	 */
	public void unbind(){
		mBuffer.unbind();
		mBuffer.unbind( GL11.GL_ELEMENT_ARRAY_BUFFER );
	}
	public RBufferObject buffer(){
		return mBuffer;
	}
	public void dispose(){
		mBuffer.dispose();
	}
}
