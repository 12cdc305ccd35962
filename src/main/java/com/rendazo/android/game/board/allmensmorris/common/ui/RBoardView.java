/*
 * OpenGL board view that acts as its own renderer and draws only on request. Input from the UI
 * thread is not applied to the game directly: touches and undo, redo and hint requests are
 * recorded in fields under eventLock, and onDrawFrame on the GL thread applies them to the shared
 * RGame instance and then draws it. The graphics context wrapper is built from the GL object when
 * the surface is created, and again in onDrawFrame if it is still missing.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rendazo.android.csjscene.RGC;
import com.rendazo.android.csjscene.RGC10;
import com.rendazo.android.csjscene.RGC11;
import com.rendazo.android.game.board.allmensmorris.common.engine.RGame;

import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class RBoardView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Static, so every board view in the process shares the same two locks; drawingLock covers a
     * whole frame, eventLock covers mEvent and the pending request flags.
     */
    protected static final AtomicInteger drawingLock = new AtomicInteger();
    protected static final AtomicInteger eventLock = new AtomicInteger();
    
    protected RGC mGc;
    protected RGame mGame;
    /**
     * In this mode a frame is drawn only after requestRender, as drawScene calls, or when the
     * surface is created or resized.
     */
    protected int mRenderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;

    /**
     * Holds at most one pending touch; a second press before the next frame overwrites the first
     * one's coordinates.
     */
    class Event {
        public int mType = EventNone;
        public float mX;
        public float mY;        
    }
    
    static public final int EventNone = 0;
    static public final int EventMouseDown = 1;
    protected Event mEvent = new Event();
    /**
     * Set while a frame is being processed; a call that finds it set returns without drawing.
     */
    protected boolean mDrawing = false;
    protected boolean mDoUndo = false;
    protected boolean mDoRedo = false;
    protected boolean mShowHint = false;
    
    public RBoardView(Context context,AttributeSet attrs) {
        super(context, attrs);
        /*
         * Setup the context to keep the Alpha layer of the Bitmap
         */
        setEGLConfigChooser(8, 8, 8, 8, 8, 8);
        // setRenderer has to come before setRenderMode, which GLSurfaceView accepts only once a
        // renderer is set.
        setRenderer(this);
        // A transparent surface placed on top lets whatever is behind the view show through
        // wherever the board draws nothing.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
        setRenderMode(mRenderMode);
        mGame = RGame.instance();
    }
    /**
     * Unlike the attribute constructor, this sets up no alpha config, transparent surface or
     * z-order.
     */
    public RBoardView(Context context) {
        super(context);
        setRenderer(this);
        setRenderMode(mRenderMode);
        mGame = RGame.instance();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    public void drawScene() {
        requestRender();
    }
    @Override
    public void onDrawFrame(GL10 gl) {
        // Pending input is applied in a fixed order, touch, hint, redo, undo, so if both redo and
        // undo were requested before one frame, the redo runs first.
        if (mDrawing == false) {
            mDrawing = true;
            synchronized (drawingLock) {
                if (mGc == null) {                    
                    mGc = createGC(gl);
                } 
                synchronized (eventLock) {
                    if (mEvent.mType == RBoardView.EventMouseDown) {
                        mGame.mouseDown(mEvent.mX, mEvent.mY);
                        mEvent.mType = EventNone;
                    }
                    if (mShowHint) {
                        mGame.showHint();
                        mShowHint = false;
                    }
                    if(mDoRedo) {
                        mGame.redo();
                        mDoRedo = false;
                    }
                    if(mDoUndo) {
                        mGame.undo();
                        mDoUndo = false;
                    }
                }
                // The game is drawn after eventLock is released, so the UI thread can record new
                // input while a frame is still being drawn.
                mGame.draw(mGc);
            }
            mDrawing = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Uses the mGc set in onSurfaceCreated, which GLSurfaceView calls before onSurfaceChanged.
        mGc.setViewport(0, 0, width, height);
        mGame.onReshape(width, height);
    }
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface brings a new GL context, so the wrapper is rebuilt each time rather than
        // reused.
        mGc = createGC(gl);
    }
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean consumed = false;
        float x = e.getX();
        float y = e.getY();
        // Only a press is handed to the game; release and move just mark the game dirty, and every
        // other action returns false so it is not consumed.
        switch (e.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        	    synchronized (eventLock) {
    			    mEvent.mX = x;
                    mEvent.mY = y;
                    mEvent.mType = EventMouseDown;
                    consumed = true;
        	    }   
        	    break;
        	case MotionEvent.ACTION_UP:
        	case MotionEvent.ACTION_MOVE:
        		mGame.setDirty(true);
        	    consumed = true;
        	    break;
        }
    	return consumed;
    }
    
    private RGC createGC(GL10 gl) {
        RGC gc;
        // The wrapper type is chosen by which GL interface the object implements.
        if (gl instanceof GL11) {
            gc = new RGC11((GL11)gl);
        } else {
            gc = new RGC10(gl);
        }
        return gc;
    }
    
    /**
     * Undo, redo and hint only set a flag and mark the game dirty; the work happens on the GL
     * thread in the next frame, and repeated requests before it count as one.
     */
    public void doRedo() {
        synchronized (eventLock) {
            mDoRedo = true;
            mGame.setDirty(true);
        }
    }
    
    public void doUndo() {
        synchronized (eventLock) {
            mDoUndo = true;   
            mGame.setDirty(true);
        }
    }
    
    public void showHint() {
        synchronized (eventLock) {
            mShowHint = true;    
            mGame.setDirty(true);
        }        
    }
}
