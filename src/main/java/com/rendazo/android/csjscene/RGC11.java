/*
 * Renders particles and shapes through an OpenGL ES 1.1 context, adding vertex buffer object
 * support on top of RGC10. Both draw methods load the projection from frustum() or the identity,
 * and the model-view from camera() times transformation(). They then set texture, color and client
 * arrays, draw, and disable what they enabled. Shapes whose withBuffer() is true get an
 * RShapeBuffer from getOrCreateBuffer, cached in mShapeBuffers, which keeps vertices and indices
 * in GPU memory through genBuffers, bindBuffer and setBuffer on this class.
 */
package com.rendazo.android.csjscene;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class RGC11 extends RGC10
{
	/**
	 * Holds one buffer per distinct shape, matched by equals(); getOrCreateBuffer adds entries and
	 * this class never removes them.
	 */
	protected LinkedList<RShapeBuffer> mShapeBuffers = new LinkedList<RShapeBuffer>();
	/**
	 * The same object as the GL10 passed to the parent, kept typed as GL11 for the buffer and
	 * point sprite calls.
	 */
	private GL11 mGL;
	
	public RGC11(GL11 gl)
	{
		super(gl);
		mGL = gl;
	}
	
	@Override
	public void draw(RParticles particles)
	{
		setForegroundColor(particles.color());

		// Set the matrixes.
		mGL.glMatrixMode(GL10.GL_PROJECTION);
		if (frustum() != null)
		{
			mGL.glLoadMatrixf(frustum().matrix().data(), 0);
		}
		else
		{
			mGL.glLoadIdentity();
		}

		mGL.glMatrixMode(GL10.GL_MODELVIEW);
		if (camera() != null)
		{
			mGL.glLoadMatrixf(camera().matrix().data(), 0);
			mGL.glMultMatrixf(transformation().matrix().data(), 0);
		}
		else
		{
			mGL.glLoadMatrixf(transformation().matrix().data(), 0);
		}

		// Draw the shape.
		RTexture texture = texture();
		setTexture(particles.texture());
		
		mGL.glColor4f(particles.color().r(), particles.color().g(), particles.color().b(), particles.color().a());

		// Particles are drawn only when a texture is current after setTexture; with no texture
		// only the matrices and color change.
		if (mState.mTexture != null)
		{
			mState.mTexture.bind(this);

			mGL.glEnable(GL11.GL_POINT_SPRITE_OES);
			// Coordinate replacement makes each point sprite span the whole texture instead of
			// sampling a single texel.
			mGL.glTexEnvi(GL11.GL_POINT_SPRITE_OES, GL11.GL_COORD_REPLACE_OES, GL10.GL_TRUE);
			
			mGL.glEnable(GL10.GL_TEXTURE_2D);
			mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			
			// particles.size() is used as the number of coordinates per vertex, and a stride of 0
			// means the floats are tightly packed.
			mGL.glVertexPointer(particles.size(), GL10.GL_FLOAT, 0, particles.vertices());

			mGL.glPointSize(particles.pointSize());
			
			FloatBuffer pointSizesBuffer = particles.pointSizes();
			// When present, a per-point size array overrides the single glPointSize value.
			if (pointSizesBuffer != null)
			{
				mGL.glEnableClientState(35743);
				mGL.glPointSizePointerOES(GL10.GL_FLOAT, 0, pointSizesBuffer);
				mGL.glEnableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
			}
			
			FloatBuffer colorsBuffer = particles.colors();
			if (colorsBuffer != null)
			{
				// Colors are read as four floats per point, RGBA, and override the glColor4f
				// value.
				mGL.glColorPointer(4, GL10.GL_FLOAT, 0, colorsBuffer);
				mGL.glEnableClientState(GL10.GL_COLOR_ARRAY);
			}
			
			mGL.glDrawArrays(GL10.GL_POINTS, 0, particles.count());
			
			mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			mGL.glDisableClientState(35743);			
			mGL.glDisable(GL11.GL_POINT_SPRITE_OES);
			mGL.glDisable(GL10.GL_TEXTURE_2D);
			
			// Point size is global GL state, so it is set back to 1 to keep later point drawing
			// unaffected.
			mGL.glPointSize(1.0f);
			
			if (pointSizesBuffer != null)
			{
				mGL.glDisableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
			}
			if (colorsBuffer != null)
			{
				mGL.glDisableClientState(GL10.GL_COLOR_ARRAY);
			}
		}
		
		setTexture(texture);
	}
	
	@Override
	public void draw(RShape shape)
	{
		setForegroundColor(shape.color());
		
		mGL.glColor4f(mState.mForegroundColor.r(), mState.mForegroundColor.g(), mState.mForegroundColor.b(), mState.mForegroundColor.a());
		mGL.glMatrixMode(GL10.GL_PROJECTION);
		
		if (frustum() != null)
		{
			mGL.glLoadMatrixf(frustum().matrix().data(), 0);
		}
		else
		{
			mGL.glLoadIdentity();
		}
		
		mGL.glMatrixMode(GL10.GL_MODELVIEW);
		
		RTransformation modelView = null;
		if (camera() != null) 
		{
			// The camera matrix is multiplied on the left, so vertices pass through the item's
			// transformation first and the camera second. This is the same product the particles
			// path builds with glLoadMatrixf followed by glMultMatrixf.
			modelView = new RTransformation(camera().matrix().multiply(transformation().matrix()));
		}
		else 
		{
			modelView = transformation();
		}
		
		mGL.glLoadMatrixf(modelView.matrix().data(), 0);
		
		// If there is no texture, disable texturing.
		if (mState.mTexture == null) 
		{
			unbindTexture();
		}	
		else 
		{
			enable(GL10.GL_TEXTURE_2D);
			drawTexture(shape);
		}
		
		if (mState.mLights.size() > 0)
		{
			drawLight(shape);
		}
		else 
		{
			disable(GL10.GL_LIGHTING);
		}
		
		// drawSimple runs only when neither texturing nor lighting has set up the state.
		if (mState.mTexture == null && mState.mLights.size() <= 0)
		{
			drawSimple(shape);
		}
		
		boolean fromBuffer = false;
			
		if (shape.withBuffer())
		{
			RShapeBuffer buffer = getOrCreateBuffer(shape);
			if (buffer.hasVertices())
			{
				fromBuffer = true;
				
				// While a buffer is bound, the pointer's last argument is a byte offset into it,
				// so 0 means the start of the uploaded vertices. Unbinding afterwards keeps the
				// pointer attached to that buffer.
				buffer.bindVertices();
				mGL.glVertexPointer(shape.coordSize(), GL10.GL_FLOAT, 0, 0);
				buffer.unbind();
			}
		}
		
		mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		if (!fromBuffer)
		{
			mGL.glVertexPointer(shape.coordSize(), GL10.GL_FLOAT, 0, shape.vertexBuffer());
		}
		
		if (shape.indicesCount() > 0) 
		{
			boolean indicesFromBuffer = false;
			
			// Indices come from a buffer only when the vertices did too; a buffered shape with no
			// stored vertices uses client-side indices.
			if (fromBuffer)
			{
				RShapeBuffer buffer = getOrCreateBuffer(shape);
				if (buffer.hasIndices())
				{
					indicesFromBuffer = true;
					
					buffer.bindIndices();
					// Indices are 16-bit unsigned, so a shape can address at most 65536 vertices.
					mGL.glDrawElements(shape.primitive(), shape.indicesCount(), GL10.GL_UNSIGNED_SHORT, 0);
					buffer.unbind();
				}
			}
			if (!indicesFromBuffer)
			{
				mGL.glDrawElements(shape.primitive(), shape.indicesCount(), GL10.GL_UNSIGNED_SHORT, shape.indices());
			}
		}
		else 
		{
			// Without indices, verticesCount() consecutive vertices are drawn, starting from the
			// first.
			mGL.glDrawArrays(shape.primitive(), 0, shape.verticesCount());
		}
		
		if (mState.mTexture != null) 
		{
			disable(GL10.GL_TEXTURE_2D);
			mGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		
		if (mState.mLights.size() > 0) 
		{
			mGL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
			disable(GL10.GL_LIGHTING);	
			
			// Every entry of LightNames is disabled, not only the lights this draw used.
			for (int i = 0; i < LightNames.length; ++i)
			{
				disable(LightNames[i]);
			}
		}
		
		mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
	
	@Override
	public void bindBuffer(int target, int buffer)
	{
		mGL.glBindBuffer(target, buffer);
	}
	
	@Override
	public void genBuffers(int n, int[] buffers)
	{
		// GL needs a direct buffer in native byte order, 4 bytes per int name; the buffers array
		// must have at least n entries.
		ByteBuffer buf = ByteBuffer.allocateDirect(4 * n);
		buf.order(ByteOrder.nativeOrder());
		IntBuffer ibuf = buf.asIntBuffer();
		
		mGL.glGenBuffers(n, ibuf);
		
		for (int i = 0; i < n; ++i)
		{
			// Names are copied out by absolute index, so the IntBuffer's position does not matter.
			buffers[i] = ibuf.get(i);
		}
	}
	
	@Override
	public void deleteBuffers(int n, int[] buffers)
	{
		ByteBuffer buf = ByteBuffer.allocateDirect(4 * n);
		buf.order(ByteOrder.nativeOrder());
		IntBuffer ibuf = buf.asIntBuffer();
		
		// buffers must hold no more than n ints, or put overflows the buffer; the position is
		// reset so that GL reads from the first name.
		ibuf.put(buffers);
		ibuf.position(0);
		
		mGL.glDeleteBuffers(n, ibuf);
	}
	
	@Override
	public void setBuffer(int target, int size, Buffer buffer, int usage)
	{
		mGL.glBufferData(target, size, buffer, usage);
	}
	
	/**
	 * Searches every cached buffer in order. The first call for a shape creates and caches its
	 * buffer, and later calls with an equal shape return that same buffer.
	 */
	protected RShapeBuffer getOrCreateBuffer(RShape shape)
	{
		RShapeBuffer buffer = null;
		for (RShapeBuffer b: mShapeBuffers)
		{
			if (b.shape().equals(shape))
			{
				buffer = b;
				break;
			}
		}
		
		if (buffer == null)
		{
			buffer = new RShapeBuffer(this, shape);
			mShapeBuffers.add(buffer);
		}
		
		return buffer;
	}
	
	@Override
	public int version()
	{
		// Reports OpenGL ES 1.1.
		return 11;
	}
}
