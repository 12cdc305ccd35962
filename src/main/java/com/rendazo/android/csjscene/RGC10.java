/*
 * OpenGL ES 1.0 implementation of the graphics context that turns the state kept in RGC into
 * fixed-function GL10 calls. draw(RShape) loads the projection from the frustum and the modelview
 * from camera and transformation, sets up texturing, lighting or a flat colour, issues the draw,
 * then disables what it enabled. translate, scale and rotate only change the software
 * transformation, which reaches GL at the next draw. Initialization runs in the constructor, so
 * the GL context must be usable when the object is created.
 */
package com.rendazo.android.csjscene;

import javax.microedition.khronos.opengles.GL10;

public class RGC10 extends RGC 
{
	private GL10 mGL;
	
	public RGC10(GL10 gl)
	{
		mGL = gl;
		
		// Sets viewport, clear colour and alpha blending right away; later initialize() calls do
		// nothing.
		initialize();
	}
	
	@Override
	public int version() {
		return 10;
	}	

	@Override
	public void clear() 
	{
		initialize();
		
		// The background may have changed since initialization.
		mGL.glClearColor(backgroundColor().r(), 
						 backgroundColor().g(), 
						 backgroundColor().b(),
						 backgroundColor().a());
        mGL.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);
	}

	protected void bindTexture(RTexture texture)
	{
		texture.bind(this);
	}

	protected void unbindTexture()
	{
        // Binding texture name 0 detaches any texture before texturing is disabled.
        mGL.glBindTexture(GL10.GL_TEXTURE_2D, 0);		
        disable(GL10.GL_TEXTURE_2D);
	}
	
	protected void enable(int what)
	{
		mGL.glEnable(what);
	}

	protected void disable(int what)
	{
		mGL.glDisable(what);
	}
	
	protected void drawTexture(RShape shape)
	{
		mGL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		bindTexture(mState.mTexture);
        // Two floats per vertex, tightly packed (stride 0).
        mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, shape.texCoordBuffer());
	}
	
	protected void drawLight(RShape shape)
	{
        enable(GL10.GL_LIGHTING);
        
        mGL.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, material().ambient().data(), 0);
        mGL.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, material().diffuse().data(), 0);
        mGL.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, material().specular().data(), 0);
        mGL.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_EMISSION, material().emissive().data(), 0);
        mGL.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, material().shininess());
        
        disable(GL10.GL_NORMALIZE);
        
        // Each light takes the GL slot matching its list index: the first light drives GL_LIGHT0,
        // the third GL_LIGHT2.
        for(int i = 0; i < mState.mLights.size(); i++)
        {
            RLight light = mState.mLights.get(i);
            enable(RGC.LightNames[i]);

	        mGL.glLightfv(RGC.LightNames[i], GL10.GL_AMBIENT, light.ambient().data(), 0);
	        mGL.glLightfv(RGC.LightNames[i], GL10.GL_DIFFUSE, light.diffuse().data(), 0);
	        mGL.glLightfv(RGC.LightNames[i], GL10.GL_SPECULAR, light.specular().data(), 0);
	        mGL.glLightfv(RGC.LightNames[i], GL10.GL_POSITION, light.position().data(), 0);
        		
			// Directional lights get no spot or attenuation values; other lights get attenuation,
			// and spot lights also get direction, exponent and cutoff.
			if(!light.isDirectionLight())
			{
				if(light.isSpotLight())
				{
			        mGL.glLightfv(RGC.LightNames[i], GL10.GL_SPOT_DIRECTION, light.direction().data(), 0);
			        mGL.glLightf(RGC.LightNames[i], GL10.GL_SPOT_EXPONENT, light.spotExponent());
			        mGL.glLightf(RGC.LightNames[i], GL10.GL_SPOT_CUTOFF, light.spotCutoff());
				}
				mGL.glLightf(RGC.LightNames[i], GL10.GL_CONSTANT_ATTENUATION, light.constAttenuation());
				mGL.glLightf(RGC.LightNames[i], GL10.GL_LINEAR_ATTENUATION, light.linearAttenuation());
				mGL.glLightf(RGC.LightNames[i], GL10.GL_QUADRATIC_ATTENUATION, light.quadAttenuation());			
			}
			
			if(shape.normalBuffer() != null)
			{
				mGL.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			    mGL.glNormalPointer(GL10.GL_FLOAT, 0, shape.normalBuffer());
			}
        }	
        
	}

	protected void drawSimple(RShape shape)
	{
        mGL.glColor4f(foregroundColor().r(), 
        			  foregroundColor().g(), 
        			  foregroundColor().b(), 
        			  foregroundColor().a());	
	}
	
	@Override
	public void draw(RShape shape) 
	{
		// The shape's colour becomes the foreground used by drawSimple() when neither a texture
		// nor lights are active.
		setForegroundColor( shape.color() );

        mGL.glMatrixMode(GL10.GL_PROJECTION);

        // Without a frustum the projection is identity, so coordinates go straight to clip space.
        if(frustum() != null)
        	mGL.glLoadMatrixf(frustum().matrix().data(), 0);
        else
        	mGL.glLoadIdentity();
        
        mGL.glMatrixMode(GL10.GL_MODELVIEW);
        
        if(camera() != null)
        {
        	// Modelview is camera times transformation: glMultMatrixf post-multiplies, so the
        	// shape's transformation is applied to vertices first and the camera second.
        	mGL.glLoadMatrixf(camera().matrix().data(), 0);
        	
        	mGL.glMultMatrixf(transformation().matrix().data(), 0);
        } 
        else
        {
        	mGL.glLoadMatrixf(transformation().matrix().data(), 0);
        }
      
        if(mState.mTexture == null)
        {
        	unbindTexture();
        }
        else
        {
        	enable(GL10.GL_TEXTURE_2D);
        	drawTexture(shape);
        }

        // With an empty light list, GL_LIGHTING is turned off before drawing.
        if(mState.mLights.size() > 0)
        {
        	drawLight(shape);
        }
        else
        	disable(GL10.GL_LIGHTING);
        
        // With a texture or lighting, glColor4f is not called, so the GL colour is whatever an
        // earlier call left.
        if(mState.mTexture == null && mState.mLights.size() <= 0)
        {
        	drawSimple(shape);
        }
                
        mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        mGL.glVertexPointer(shape.coordSize(), GL10.GL_FLOAT, 0, shape.vertexBuffer());
      
        // Indexed drawing expects 16-bit unsigned indices; shapes without indices draw their
        // vertices in order starting at 0.
        if(shape.indicesCount() > 0)
        {
          mGL.glDrawElements(shape.primitive(),
        		  			 shape.indicesCount(),
        		  			 GL10.GL_UNSIGNED_SHORT,
        		  			 shape.indices());
        }
        else 
        	mGL.glDrawArrays(shape.primitive(), 
        					 0, shape.verticesCount());
      
        if(mState.mTexture != null)
        {
	        disable(GL10.GL_TEXTURE_2D);
	        mGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
        
        // All eight light slots are disabled, not just those used, so the next draw starts with
        // every light off.
        if(mState.mLights.size() > 0)
        {
	        mGL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	        disable(GL10.GL_LIGHTING);
            for(int i=0;i<RGC.LightNames.length;i++)
	        	disable(RGC.LightNames[i]);            
        }
        
        mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	@Override
	public void draw(RParticles particles) 
	{
	}	

	@Override
	protected void doInitialize() 
	{
	    // Uses the state's stored viewport, which is 0,0,1,1 until setViewport() changes it.
	    mGL.glViewport(mState.mViewX, 
	    			   mState.mViewY, 
	    			   mState.mViewWidth, 
	    			   mState.mViewHeight);

		mGL.glClearColor(backgroundColor().r(), 
						 backgroundColor().g(), 
						 backgroundColor().b(),
						 backgroundColor().a());
		
		enable(GL10.GL_BLEND);
		// Standard alpha blending, result = src*srcAlpha + dst*(1-srcAlpha); e.g. alpha 0.25 keeps
		// three quarters of the existing colour.
		mGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void enableDepthTest() 
	{
	    enable(GL10.GL_DEPTH_TEST);
	    // LEQUAL lets a fragment at exactly the stored depth pass, so redrawing the same geometry
	    // still shows.
	    mGL.glDepthFunc(GL10.GL_LEQUAL);
	}

	@Override
	public void enableCulling()
	{
	    enable(GL10.GL_CULL_FACE);
	    mGL.glCullFace(GL10.GL_BACK);
	    mGL.glFrontFace(GL10.GL_CCW);	
	}

	@Override
	public void enableBlending(int sfactor, int dfactor) 
	{
		enable(GL10.GL_BLEND);
		mGL.glBlendFunc(sfactor, dfactor);
	}
	
	@Override
	public void translate(float x, float y, float z) 
	{
		// Changes only the software transformation; GL sees it when draw() loads the modelview
		// matrix.
		mState.mTrans.translate(x, y, z);
	}

	@Override
	public void scale(float x, float y, float z) 
	{
		mState.mTrans.scale(x, y, z);
	}

	@Override
	public void rotate(float angle, float x, float y, float z) 
	{
		mState.mTrans.rotate(angle, x, y, z);
	}

	@Override
	public void setLineWidth(int width) 
	{
		mGL.glLineWidth(width);
	}

	@Override
	public void setViewport(int x, int y, int width, int height) 
	{
		// glViewport is issued only when a value differs, and the new values are kept in the
		// state.
		if(mState.mViewX != x ||
		   mState.mViewY != y ||
		   mState.mViewWidth != width ||
		   mState.mViewHeight != height)
		{
			mState.mViewX = x;
			mState.mViewY = y;
			mState.mViewWidth = width;
			mState.mViewHeight = height;
            mGL.glViewport(mState.mViewX, mState.mViewY, mState.mViewWidth, mState.mViewHeight);
		}
	}

	@Override
	public void createTexture(int count, int[] textures) 
	{
        // All count names are generated, but only textures[0] is bound and configured: nearest
        // filtering when minified, linear when magnified, repeat wrapping on both axes.
        mGL.glGenTextures(count, textures, 0);
        mGL.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        mGL.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        mGL.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
	}

	@Override
	public void bindTexture(int id) 
	{
      mGL.glBindTexture(GL10.GL_TEXTURE_2D, id);
	}	
}
