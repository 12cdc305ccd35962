/*
 * Base activity that, on every resume, applies the application's current background to the screen
 * layout and, when subclasses set the flags, plays slide-in animations on a title image and a main
 * layout. Views are looked up by id the first time they are needed and cached in the protected
 * fields, which subclasses may also fill themselves before resume. A view that cannot be found
 * switches its animation flag off, so later resumes skip that animation.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rendazo.android.game.board.allmensmorris.common.R;

public class RActivity extends Activity {
    protected RelativeLayout mScreenLayout;
    protected boolean mAnimateTitle = false;
    protected ImageView mTitleTextView = null;
    protected boolean mAnimateMainLayout = false;
    protected LinearLayout mMainLayout = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNiraBackground();
        startInAnimation();
    }
    
    /**
     * Looks the layout up only while the field is null; if the content view has no screen_layout,
     * nothing changes and the lookup is tried again on the next resume.
     */
    protected void setNiraBackground() {
        if (mScreenLayout == null) {
            mScreenLayout = (RelativeLayout)findViewById(R.id.screen_layout);    
        }
        
        if (mScreenLayout != null) {
            // The background id is read from the application on each resume, so a change made
            // elsewhere shows up the next time this activity comes back.
            mScreenLayout.setBackgroundResource(RApplication.instance().backgroundId()); 
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    protected void startInAnimation() {
        if (mAnimateTitle == true) {
            if (mTitleTextView == null) {
                mTitleTextView = (ImageView)findViewById(R.id.title_text);
                // Clearing the flag stops startAnimation from being called on a null view and
                // skips both the search and the animation on later resumes.
                if (mTitleTextView == null) {
                    mAnimateTitle = false;
                }
            }
            if (mAnimateTitle == true) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
                animation.reset();
                mTitleTextView.startAnimation(animation);
                mTitleTextView.setVisibility(View.VISIBLE);
            }
        }
        
        if (mAnimateMainLayout == true) {
            if (mMainLayout == null) {
                // Same pattern as the title: a missing m_main_layout turns the main layout
                // animation off for good.
                mMainLayout = (LinearLayout)findViewById(R.id.m_main_layout);
                if (mMainLayout == null) {
                    mAnimateMainLayout = false;
                }
            }
            if (mAnimateMainLayout == true) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_in);
                animation.reset();
                mMainLayout.startAnimation(animation);
                mMainLayout.setVisibility(View.VISIBLE);
            }            
        }        
    }
}
