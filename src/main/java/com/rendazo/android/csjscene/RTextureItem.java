/*
 * Scene item that sets a texture for drawing its children.
 */
package com.rendazo.android.csjscene;

import android.graphics.Bitmap;

public class RTextureItem extends RItem{
	private RTexture mTexture = null;
	private Bitmap mBitmap = null;	
	public RTextureItem(){		
	}	
	public RTextureItem( Bitmap bitmap ){
		mBitmap = bitmap;
	}
	public RTextureItem( RTexture texture ){
		mTexture = texture;
	}
	public void setTexture( RTexture texture ){
		mTexture = texture;
	}
	/**
	 * Builds the texture from the bitmap on the first draw, when a context is at hand. It restores
	 * the previous texture afterwards so sibling items do not inherit this one.
	 */
	public void draw( RGC gc ){
		if( mTexture == null && mBitmap != null ){
			mTexture = RTexture.fromBitmap( mBitmap, gc );
		}
		RTexture old = gc.texture();
		gc.setTexture( mTexture );
		drawChildrens( gc );
		gc.setTexture( old );
	}
}
