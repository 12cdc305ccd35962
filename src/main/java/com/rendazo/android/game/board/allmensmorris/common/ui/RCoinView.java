/*
 * A small view that draws a tinted coin bitmap centred in its bounds, with an optional overlay
 * bitmap drawn on top with a plain paint. set decodes the coin image and builds a paint whose
 * colour filter multiplies it by the given colour; onMeasure stores the size in mW and mH, which
 * onDraw uses to centre and limit both bitmaps. When mAnimate is set, each draw steps the coin's
 * scale by 5 percent and reverses direction once it leaves 0.5 to 1.0, but onDraw does not ask for
 * further frames itself.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.rendazo.android.csjscene.RVector;

public class RCoinView extends View {
	private Bitmap mBitmap;
	private Bitmap mOverlayBitmap;
	private Paint mPaint;
	private int mW = 48;
	private int mH = 48;
	/**
	 * Size used when the parent leaves a dimension open or as an upper bound, and the source of
	 * the scaling pivot.
	 */
	private int mSize = 48; // same as width and height
	private boolean mAnimate = false;
	private float mScale = 1.0f; // default
	/**
	 * Starts negative so the first animated frame shrinks the coin.
	 */
	private float mScaleDirection = -1.0f;
	private Paint mDefaultPaint = new Paint(Color.WHITE);
	private Rect mBitmapRect = new Rect();
	private Rect mOverlayRect = new Rect();
	
	private static final float ScaleIncrement = 0.05f; // 5% increment decrement
	
	public RCoinView(Context context) {
		super(context);
	}

	public RCoinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			if (mAnimate == true) {
				// The scale is stepped before drawing, so the first animated frame is drawn at
				// 0.95; the pivot is the centre of the 48 pixel default square, not of the
				// measured size.
				mScale += (mScaleDirection * ScaleIncrement);
				canvas.scale(mScale, mScale, mSize/2, mSize/2);
			}

			int x = mBitmap.getWidth();
			int y = mBitmap.getHeight();

			// Centres the bitmap; one larger than the view is moved to the top-left edge and its
			// target rectangle is limited to the view size, so it is squeezed rather than cropped.
			// For example a 64 by 40 bitmap in a 48 by 48 view gets tx 0 and ty 4, giving the
			// rectangle (0, 4, 48, 44).
			int tx = (mW - x) / 2;
			int ty = (mH - y) / 2;
			if (tx < 0) {
				tx = 0;
			}
			if (ty < 0) {
				ty = 0;
			}
			mBitmapRect.set(tx, ty, Math.min(x, mW) + tx, Math.min(y, mH) + ty);
			canvas.drawBitmap(mBitmap,null,mBitmapRect, mPaint);
			
			if (mAnimate == true) {
				// reverse the scaling once it leaves the 0.5 .. 1.0 range
				if (mScale >= 0.5f && mScale <= 1.0f) {
					// no operation
				} else {
					mScaleDirection *= -1.0f; // change the direction
				}
			}
		}
		if (mOverlayBitmap != null) {
            int x = mOverlayBitmap.getWidth();
            int y = mOverlayBitmap.getHeight();
            
            // The overlay is placed by the same centring and limiting rule as the coin.
            int tx = (mW - mOverlayBitmap.getWidth())/2;
            int ty = (mH - mOverlayBitmap.getHeight())/2;
            if (tx < 0) {
                tx = 0;
            }
            if (ty < 0) {
                ty = 0;
            }
            mOverlayRect.set(tx, ty, Math.min(x,mW) + tx, Math.min(y,mH) + ty);
            // Drawn with the default paint, so the tint filter set in set does not apply to the
            // overlay.
            canvas.drawBitmap(mOverlayBitmap, null, mOverlayRect, mDefaultPaint);
        }
	}

	public void set(int resourceId,RVector color) {
		mBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		
		// Colour components are expected in the range 0 to 1 and scaled to 0 to 255; a red of 0.5
		// becomes (int)(0.5 * 255) = 127.
		int tintColor = Color.argb((int)(color.a()*255), (int)(color.r()*255), (int)(color.g()*255), (int)(color.b()*255));
		mPaint = new Paint(tintColor);
		// The filter multiplies each pixel's red, green and blue by the tint's and adds 1 to the
		// blue channel; the tint's alpha has no effect on the filter.
		LightingColorFilter filter = new LightingColorFilter(tintColor, 1);
		mPaint.setColorFilter(filter);
		
		invalidate();
	}
	
    public void setOverlayBitmap(int resourceId) {
        // A negative resource id removes the overlay.
        if (resourceId < 0) {
            mOverlayBitmap = null;
        } else {
            mOverlayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            invalidate();
        }
    }
	
	public boolean scaleAnimation() {
		return mAnimate;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
	    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
	    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
	    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
	    
	    // Each dimension follows the same rule: an exact size is taken as given, an upper bound is
	    // capped at mSize, and an open size uses mSize.
	    if (modeWidth == MeasureSpec.EXACTLY) {
	        mW = sizeWidth;
	    } else if (modeWidth == MeasureSpec.AT_MOST) {
	        mW = Math.min(mSize, sizeWidth);
	    } else {
	        mW = mSize;
	    }
	    
	    if (modeHeight == MeasureSpec.EXACTLY) {
            mH = sizeHeight;
        } else if (modeHeight == MeasureSpec.AT_MOST) {
            mH = Math.min(mSize, sizeHeight);
        } else {
            mH = mSize;
        }
	    setMeasuredDimension(mW, mH);	    
	}
}
