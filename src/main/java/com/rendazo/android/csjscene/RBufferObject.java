package com.rendazo.android.csjscene;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * OpenGL buffer object wrapper class.
 */

public class RBufferObject {
	private RGC mGC = null;
	private boolean mCreated = false;
	private int mCount = 1;
	/**
	 * Handles filled by genBuffers. This is null before create() and after dispose().
	 */
	private int[] mBuffer = null;

	/**
	 * Constructor function.
	 * @param gc Reference to an RGC instance.
	 * @param count Count of buffer object to be generated.
	 */
	public RBufferObject(RGC gc, int count){
		mGC = gc;
		mCount = count;
	}

	/**
	 * Generate the buffer.
	 * @return True if the buffer is generated.
	 */
	public boolean create(){
		// Repeated calls keep the existing handles instead of generating new ones. This method
		// always returns true.
		if(mCreated) return true;
		mBuffer = new int[mCount];
		mGC.genBuffers(mCount, mBuffer);
		mCreated = true;
		return true;
	}

	/**
	 * Get the handle of the buffer.
	 * @param index Index of the buffer.
	 * @return Handle of the buffer.
	 */
	public int handle(int index){
		// Must be called after create(), with index below the count given to the constructor.
		return mBuffer[index];
	}


	/**
	 * Bind the buffer with the specified gl target.
	 * @param index Index of the buffer.
	 * @param target Type of the buffer.
	 */
	public void bind(int index, int target){
		mGC.bindBuffer(target, handle(index));
	}


	/**
	 * Bind the buffer with the GL_ARRAY_BUFFER.
	 * @param index Index of the buffer.
	 */
	public void bind(int index){
		mGC.bindBuffer(GL11.GL_ARRAY_BUFFER, handle(index));
	}

	/**
	 * Unbind the buffer with the specified gl target.
	 * @param target Type of the buffer.
	 */
	public void unbind(int target){
		// Binding 0 leaves the target with no buffer bound.
		mGC.bindBuffer(target, 0);
	}

	/**
	 * Unbind the buffer with the GL_ARRAY_BUFFER.
	 */
	public void unbind(){
		mGC.bindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	}


	/**
	 * Set the data to the buffer.
	 * @param vertices Data to be set to the buffer.
	 * @param index Index of the buffer.
	 * @param target Type of the buffer.
	 * @param hint GL hint of the buffer.
	 * @return True if the data is set.
	 */
	public boolean set(int coordSize, Buffer vertices, int index, int target, int hint){
		// The buffer is created on demand. Afterwards the target is left unbound, so a buffer
		// bound there earlier is not restored.
		if(!create()) return false;
		bind(index, target);
		mGC.setBuffer(target, coordSize, vertices, hint);
		unbind(target);
		return true;
	}

	/**
	 * Delete the buffer. 
	 */
	public void dispose(){
		// A second dispose() does nothing. A later create() generates new handles.
		if(mCreated && mBuffer != null){
			mGC.deleteBuffers(mCount, mBuffer);
			mCreated = false;
			mBuffer = null;
		}
	}
}
