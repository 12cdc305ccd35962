/*
 * One board point that can be clicked and drawn. It keeps its index and pixel centre. A press
 * within coin radius of the centre reports the index to the RGame singleton. Drawing moves to the
 * centre, asks RGame which user occupies the index, and draws that user's shape and texture
 * directly or through an attached animation.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.csjscene.RAnimationItem;
import com.rendazo.android.csjscene.RGC;
import com.rendazo.android.csjscene.RItem;
import com.rendazo.android.csjscene.RShape;
import com.rendazo.android.csjscene.RShapeItem;
import com.rendazo.android.csjscene.RTexture;
import com.rendazo.android.csjscene.RTextureItem;
import com.rendazo.android.csjscene.RUtils;
import com.rendazo.android.csjscene.RVector;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

public class RNode extends RItem {
	private RAnimationItem mAnimation = null;
	private RTextureItem mTextureItem = new RTextureItem();
	private RShapeItem mShapeItem = new RShapeItem();
	private int mIndex = -1;
	private int mX = -1;
	private int mY = -1;
	private RGame mGame = null;
	
	public RNode( int index, int x, int y, RGraphNodes nodes ) {
		mIndex = index;
		mX = x;
		mY = y;
		
		mGame = RGame.instance();
		
		// The shape item is a child of the texture item, so drawing the texture item also draws
		// the shape.
		mTextureItem.add( mShapeItem );
	}

	public RAnimationItem animation() {
		return mAnimation;
	}
	
	public void setAnimation( RAnimationItem anim ) {
		mAnimation = anim;
	}
	
	public int index() {
		return mIndex;
	}
	
	public void setPos( int x, int y ) {
		mX = x;
		mY = y;
	}
	
	public boolean mouseDown( float x, float y ) {
		// A hit is counted within one coin radius of the centre. Returning true marks the press as
		// handled.
		if ( RUtils.intersectCircle( x, y, mX, mY, RApplication.instance().coinRadius() ) == true ) {
			mGame.onClick( mIndex );
			return true;
		}
		
		return false;
	}
	
	public boolean mouseMove( float x, float y ) {
		return false;
	}
	
	public boolean mouseUp( float x, float y ) {
		return false;
	}
	
	public RVector position() {
		return new RVector( (float)mX, (float)mY, 0.0f, 1.0f );
	}
	
	public void draw( RGC gc ) {
		gc.pushTransform();
		
		gc.translate( mX, mY, 0.0f );

		RShape shape = null;
		RTexture texture = null;
		// An empty point gets a null shape and texture, so a previous occupant's image is not
		// kept.
		RUser user = mGame.userByNode( mIndex );
		
		if ( user != null ) {
			shape = user.shape();
			texture = user.texture();
		}
		
		mTextureItem.setTexture( texture );
		// A geometric animation draws by itself. Any other animation borrows the texture item as a
		// child only while it draws and then releases it, so the item is not added again on every
		// frame.
		if ( mAnimation != null && mAnimation.withGeometricAnimation() == true ) {
			mAnimation.draw( gc );
		} else if ( mAnimation != null ) {
			mShapeItem.setShape( shape );
			mAnimation.add( mTextureItem );
			mAnimation.draw( gc );
			mAnimation.remove( mTextureItem );
		} else {
			mShapeItem.setShape( shape );
			mTextureItem.draw( gc );
		}
		
		// Matches the push above, restoring the transform for the next item.
		gc.popTransform();
	}
}
