/*
 * Loads a bitmap into a 2D texture through the context. It can be built from a bitmap, a resource
 * or an asset. The upload is done once, and the bitmap reference is then released.
 */
package com.rendazo.android.csjscene;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class RTexture{
	private int mId[] = new int[ 1 ];
	private Bitmap mBitmap = null;
	private boolean mCreated = false;
	private RGC mGC = null;	

	public RTexture(){						
	}

	public RTexture( Bitmap bitmap ){
		mBitmap = bitmap;
	}
	
	public static RTexture fromBitmap( Bitmap bitmap, RGC gc ){
		RTexture texture = null;
		if( bitmap != null ){
			texture = new RTexture();
			texture.mBitmap = bitmap;
			texture.create( gc );
		}
		return texture;		
	}
	
	public static RTexture fromResource( Resources r, int id, RGC gc ){
		Bitmap bitmap = BitmapFactory.decodeResource( r, id );
		return fromBitmap( bitmap, gc );
	}
	/**
	 * On an IOException the bitmap stays null, so fromBitmap returns null instead of a texture.
	 */
	public static RTexture fromAsset( AssetManager am, String fileName, RGC gc ){
        InputStream is;
        Bitmap bitmap = null;
		try {
			is = am.open(fileName);
	        bitmap = BitmapFactory.decodeStream( is );
	        is.close();
		} catch (IOException e) {
		}
		return fromBitmap( bitmap, gc );
	}

	/**
	 * Allocates one texture name, binds it and uploads the bitmap as mip level 0. Dropping the
	 * bitmap afterwards makes any later call do nothing.
	 */
	public void create( RGC gc ){
		if( mBitmap != null ){
			mGC = gc;
			gc.createTexture( 1, mId );
			gc.bindTexture( mId[ 0 ] );
			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, mBitmap, 0 );
			mCreated = true;
			mBitmap = null;
		}
	}

	/**
	 * Creates the texture on the first bind when it was not created earlier, for example when
	 * built from a bitmap without a context.
	 */
	public void bind( RGC gc ){
		if( !mCreated ){
			this.create( gc );
		}
    	gc.bindTexture( mId[ 0 ] );
	}
}
