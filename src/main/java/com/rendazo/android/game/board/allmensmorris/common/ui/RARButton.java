/*
 * A button that takes its size from the width spec alone, making its height a fixed fraction of
 * its width.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RARButton extends Button {
    /**
     * Height-to-width ratio applied in onMeasure; 0.2 makes the height one fifth of the width.
     */
    public static final float AspectRatio = 0.2f;
    
    public RARButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public RARButton(Context context) {
        super(context);
    }
    public RARButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        // An exact width is taken as given, an upper bound is capped at 100 pixels, and an open
        // width defaults to 100. The height spec is never read, so an exact width of 300 gives a
        // height of (int)(300 * 0.2) = 60.
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = sizeWidth;
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            width = Math.min(100, sizeWidth);    
        } else {
            width = 100;
        }
        
        int height = (int)(width * AspectRatio);
        setMeasuredDimension(width, height);
    }
}
