package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.content.Intent;
import android.os.Bundle;

import com.trsquarelab.libaddview.AppList;

/**
 * Loads application data off the UI thread, waits SleepTime, then opens RMainActivity. The splash
 * finishes when that activity returns.
 */
public class RSplashScreenActivity extends RActivity {
	private static final int MainActivityReqCode = 0;
    private static final long SleepTime = 1000;
   
	
    /**
     * This flag is static and so shared by all instances. onCreate resets it for each launch.
     */
    private static volatile boolean mLaunch = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        mLaunch = true;
        new IntentLauncher().start();
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppList list = AppList.instance();
		list.setActivity(this);
		list.setActivity(null);
	}

	/**
	 * Thread based Intent launcher
	 * Loads the application data and then starts the main activity.
	 */
	private class IntentLauncher extends Thread {
		/*** Sleep for some time and than load activity. */
		@Override
		public void run() {
	        try {
	        	//calling load function from application
		    	((RApplication)getApplication()).load();
	            //Sleep for some time
	            Thread.sleep(SleepTime);
	        } catch (Exception e) {
	        	// Any failure in load() or the sleep cancels the launch.
	        	mLaunch = false;
	        }
	        
	        // A back press during the wait clears the flag, so the main activity is not started.
	        if(mLaunch) {
	        	//Prepare to launch new activity immediately
	        	Intent launchIntent = new Intent(RSplashScreenActivity.this,	RMainActivity.class);
	        	// Started for a result so that onActivityResult fires when the main activity
	        	// closes.
	        	RSplashScreenActivity.this.startActivityForResult(launchIntent,	MainActivityReqCode);
	        }	        
		}
	}
		
	/** {@inheritDoc} */
	@Override protected void onActivityResult(final int requestCode,
											  final int resultCode,
	                                          final Intent intent) {
		// Finishes on any result, so going back from the main activity does not return to the
		// splash.
		finish();
	}

	@Override
	public void onBackPressed() {
		mLaunch = false;
		super.onBackPressed();
	}	
	
	
}
