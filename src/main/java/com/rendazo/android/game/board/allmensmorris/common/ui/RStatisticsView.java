package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RStatisticsView extends View {
    private Bitmap mXAxisBitmap;
    private Bitmap mYAxisBitmap;
    private Bitmap mBarBitmap;
    private Bitmap mWinsBitmap;
    private Bitmap mLevelsBitmap;
    private Bitmap mMobileBitmap;
    private Bitmap mUserBitmap;
    private Bitmap[] mNumberBitmaps;
    private int[] mValues;
    private int mValueCount;
    private Paint mAxisPaint;
    private Paint mTextPaint;
    private Paint mUserPaint;
    private Paint mMobilePaint;

    private int mDesiredHeight;
    private int mDesiredWidth;
    private int mWidth;
    private int mHeight;

    private boolean mIsCoordSet;
    private static final int Margin = 10;

    private int mLevelsX;
    private int mYAxisX;
    private int mLevelNumberX;
    private int mBarX;
    private int mBarY;
    private int mBarWidth;
    private int mBarHeight;

    public RStatisticsView(Context context) {
        super(context);
        mValues = null;
        mDesiredHeight = -1;
        mDesiredWidth = -1;
        mNumberBitmaps = null;
        mIsCoordSet = false;
        initialize();

    }

    public RStatisticsView(Context context, AttributeSet attr) {
        super(context, attr);
        mDesiredHeight = -1;
        mNumberBitmaps = null;
        mIsCoordSet = false;
        initialize();

    }

    public RStatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDesiredHeight = -1;
        mNumberBitmaps = null;
        mIsCoordSet = false;
        initialize();

    }

    private void initialize() {
        mValues = null;
        mValueCount = 0;
        mDesiredWidth = 360;
        mTextPaint = new Paint(Color.argb(255, 179, 122, 55));
        mTextPaint.setColorFilter(new LightingColorFilter(Color.argb(255, 179, 122, 55), 1));
        mAxisPaint = new Paint(Color.argb(255, 179, 122, 55));
        mAxisPaint.setColorFilter(new LightingColorFilter(Color.argb(255, 179, 122, 55), 1));
        mUserPaint = new Paint(Color.GREEN);
        mUserPaint.setColorFilter(new LightingColorFilter(Color.GREEN, 1));
        mMobilePaint = new Paint(Color.RED);
        mMobilePaint.setColorFilter(new LightingColorFilter(Color.RED, 1));
        RApplication app = RApplication.instance();
        mXAxisBitmap = app.xAxisBitmap();
        mYAxisBitmap = app.yAxisBitmap();
        mBarBitmap = app.statBarBitmap();
        mWinsBitmap = app.winsBitmap();
        mLevelsBitmap = app.levelsBitmap();
        mMobileBitmap = app.mobileBitmap();
        mUserBitmap = app.realUserBitmap();
        mNumberBitmaps = app.numberBitmaps();
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setColor(Color.YELLOW);
        mTextPaint.setTextSize(mBarBitmap.getHeight());

    }

    public void setValues(int[] Values) {
        mValues = Values;
        mValueCount = mValues.length;
    }

    private void setDesiredSize() {
        mDesiredWidth = 360;
        mDesiredHeight = Margin + Margin + mWinsBitmap.getHeight() + mBarBitmap.getHeight() + Margin
                + Margin * mValueCount + mValueCount * mBarBitmap.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mDesiredHeight < 0) {
            setDesiredSize();
        }

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (mWidth == 0) {
            mWidth = mDesiredWidth;
        }

        mHeight = mDesiredHeight;

        setMeasuredDimension(mWidth, mHeight);
    }

    private void setCoords() {
        mLevelsX = Margin;
        mYAxisX = Margin + Margin + mLevelsBitmap.getWidth() + mNumberBitmaps[0].getWidth() + Margin / 2;
        mLevelNumberX = Margin + Margin + mLevelsBitmap.getWidth();
        mBarX = mYAxisX + mYAxisBitmap.getWidth();
        mBarWidth = (mWidth - mBarX) / 2;
        mBarHeight = mHeight - (mWinsBitmap.getHeight() + Margin + mXAxisBitmap.getHeight());
        mBarY = mHeight - mBarHeight + Margin + Margin + mXAxisBitmap.getHeight();
        mIsCoordSet = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!mIsCoordSet) {
            setCoords();
        }

        if (mDesiredHeight < 0) {
            setDesiredSize();
        }

        drawAxis(canvas, mWidth, mHeight);
        drawBars(canvas, mValueCount, mValues, mBarX, mBarY, mBarWidth, mBarHeight);

    }

    void drawAxis(Canvas canvas, int width, int height) {
        int resultX = (width - mWinsBitmap.getWidth()) / 2;
        canvas.drawBitmap(mWinsBitmap, resultX, Margin, mTextPaint);

        Rect dst = new Rect(0, Margin * 2 + mWinsBitmap.getHeight(), mWidth, Margin * 2 + mWinsBitmap.getHeight()
                + mXAxisBitmap.getHeight());
        canvas.drawBitmap(mXAxisBitmap, null, dst, mAxisPaint);

        int resultY = (height - mLevelsBitmap.getHeight()) / 2;
        canvas.drawBitmap(mLevelsBitmap, mLevelsX, resultY, mTextPaint);

        dst = new Rect(mYAxisX, 0, mYAxisX + mYAxisBitmap.getWidth(), mHeight);
        canvas.drawBitmap(mYAxisBitmap, null, dst, mAxisPaint);

    }

    void drawBar(Canvas canvas, int x, int y, int mobileBarWidth, int userBarWidth, int winMobile, int winUser,
            int levelIndex) {

        Rect dst = new Rect(x, y, x + mobileBarWidth, y + mBarBitmap.getHeight());
        canvas.drawBitmap(mBarBitmap, null, dst, mMobilePaint);

        // Draw mobile icon
        int mobileIconX = x + mobileBarWidth + Margin;
        dst.set(mobileIconX, y, mobileIconX + mBarBitmap.getHeight(), y + mBarBitmap.getHeight());
        canvas.drawBitmap(mMobileBitmap, null, dst, mAxisPaint);
        drawTextBitmap(canvas, mobileIconX + mBarBitmap.getHeight(), y, winMobile);

        // Draw user bar

        dst.set(x, y + mBarBitmap.getHeight(), x + userBarWidth, y + mBarBitmap.getHeight() + mBarBitmap.getHeight());
        canvas.drawBitmap(mBarBitmap, null, dst, mUserPaint);
        // Draw user icon
        int userIconX = x + userBarWidth + Margin;
        dst.set(userIconX, y + mBarBitmap.getHeight(), userIconX + mBarBitmap.getHeight(),
                y + mBarBitmap.getHeight() + mBarBitmap.getHeight());
        canvas.drawBitmap(mUserBitmap, null, dst, mAxisPaint);
        drawTextBitmap(canvas, userIconX + mBarBitmap.getHeight(), y + mBarBitmap.getHeight(), winUser);

        drawTextBitmap(canvas, mLevelNumberX, y + mBarBitmap.getHeight() - mBarBitmap.getHeight() / 2, levelIndex + 1);

    }

    void drawBars(Canvas canvas, int valueCount, int[] values, int x, int y, int width, int height) {
        // Find largest value
        int maxValue = values[0];
        for (int i = 0; i < valueCount; ++i) {
            if (values[i] > maxValue) {
                maxValue = values[i];
            }
        }

        int len = width - Margin;
        float invMaxValue = 1.0f / maxValue;
        for (int i = 0; i < valueCount; i = i + 2) {
            int winMobile = values[i + 0];
            int mobileBarWidth = (int) (len * (winMobile * invMaxValue));

            int winUser = values[i + 1];
            int userBarWidth = (int) (len * (winUser * invMaxValue));

            drawBar(canvas, x, y + (Margin + mBarBitmap.getHeight()) * i, mobileBarWidth, userBarWidth, winMobile,
                    winUser, i / 2);
        }
    }

    private void drawTextBitmap(Canvas canvas, int x, int y, int number) {
        int[] digits;
        int digitCount = 0;
        digits = new int[24];

        if (number == 0) {
            digitCount = 1;
            digits[0] = 0;
        } else {
            int remaining = number;
            while (remaining > 0) {
                digits[digitCount] = remaining % 10;
                digitCount++;
                remaining /= 10;
            }
        }
        int drawnWidth = 0;
        for (int i = 0; i < digitCount; i++) {
            Bitmap bitmap = mNumberBitmaps[digits[digitCount - 1 - i]];

            Rect dst = new Rect(x + drawnWidth, y, x + bitmap.getWidth() + drawnWidth, y + bitmap.getHeight());
            canvas.drawBitmap(bitmap, null, dst, mTextPaint);
            drawnWidth += bitmap.getWidth();
        }
    }
}
