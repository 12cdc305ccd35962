/*
 * Image view that can draw one extra bitmap centered over its image, and that sizes itself from
 * the measure specs, falling back to the overlay's width when no width is given.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ROverlayImageView extends ImageView {
	
	private int mW = 0;
	private int mH = 0;
	private int mSize = 48;
	private Bitmap mOverlayBitmap;
	private Paint mDefaultPaint = new Paint(-1);
	
	
	public ROverlayImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}	
	
	public ROverlayImageView(Context context) {
		super(context);
	}	
	
	public ROverlayImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * A negative id clears the overlay; any other id is decoded and its width becomes the fallback
	 * size for onMeasure. No redraw is requested here.
	 */
	public void setOverlayBitmap(int resourceId) {
		if(resourceId < 0) {
			mOverlayBitmap = null;
		}
		else {
			mOverlayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
			//assuming overlayBitmap has size mSize x mSize, else bad things will happen.
			mSize = mOverlayBitmap.getWidth();			
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		
		if(mOverlayBitmap != null) {
			// Centers the overlay in the measured size, clamped at 0: a 100-wide view with a
			// 48-wide overlay starts at x 26.
			int startX = (mW - mOverlayBitmap.getWidth())/2;
			int startY = (mH - mOverlayBitmap.getHeight())/2;
			if(startX < 0)
				startX = 0;
			if(startY < 0)
				startY = 0;
			canvas.drawBitmap(mOverlayBitmap, startX, startY, mDefaultPaint);
		}
	}
	
	
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are taken whatever the mode; a width of 0 becomes mSize and a height of 0
        // copies the width, giving a square such as 48 by 48.
        mW = MeasureSpec.getSize(widthMeasureSpec);
        mH = MeasureSpec.getSize(heightMeasureSpec);
        
		if(mW == 0)
			mW = mSize;
		if(mH == 0)
			mH = mW;
        setMeasuredDimension(mW, mH);
    }	

}
