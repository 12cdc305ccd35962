/*
 * Statistics screen that fills four RStatisticsView panels, one per game size, with values from
 * the application, and leaves through an exit animation. onBackPressed does not finish at once:
 * outAnimation slides the main layout and title out, and its end listener calls goBack, which runs
 * the superclass back handling.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rendazo.android.game.board.allmensmorris.common.R;

public class RStatisticsActivity extends RActivity {
	
	private RStatisticsView mStatThreeMMView;
	private RStatisticsView mStatSixMMView;
	private RStatisticsView mStatNineMMView;
	private RStatisticsView mStatTweleveMMView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics);	
        mStatThreeMMView = (RStatisticsView)findViewById(R.id.stat_three_mm_view);
        mStatSixMMView = (RStatisticsView)findViewById(R.id.stat_six_mm_view);
        mStatNineMMView = (RStatisticsView)findViewById(R.id.stat_nine_mm_view);
        mStatTweleveMMView = (RStatisticsView)findViewById(R.id.stat_twelve_mm_view);
        
        RApplication app = (RApplication)getApplication();
        
        // Values are read once, here; nothing in this class refreshes them later.
        mStatThreeMMView.setValues(app.statisticsThreeMM());
        mStatSixMMView.setValues(app.statisticsSixMM());
        mStatNineMMView.setValues(app.statisticsNineMM());
        mStatTweleveMMView.setValues(app.statisticsTwelveMM());
        mAnimateTitle = true;
        mAnimateMainLayout = true;
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Returns at once while the main layout is still animating, so a second back press during the
	 * exit is ignored rather than restarting it.
	 */
	private void outAnimation() {
		Animation anim = mMainLayout.getAnimation();
		if(anim != null && anim.hasEnded() == false)
			return;
		anim = AnimationUtils.loadAnimation(this, R.anim.right_out);
		anim.reset();
		mMainLayout.startAnimation(anim);
		
		anim.setAnimationListener(new Animation.AnimationListener() {						
			@Override
			public void onAnimationStart(Animation animation) {
				
			}			
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}			
			@Override
			public void onAnimationEnd(Animation animation) {
				// There is no pending-action check here: the end of this animation always leaves
				// the screen.
				mMainLayout.setVisibility(View.INVISIBLE);				
				goBack();
			}
		});
		
		anim = AnimationUtils.loadAnimation(this, R.anim.top_out);
		anim.reset();
		mTitleTextView.startAnimation(anim);
		mTitleTextView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Bypasses the override below, which would only start the exit animation again.
	 */
	private void goBack() {
		super.onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		outAnimation();		
	}
	
}
