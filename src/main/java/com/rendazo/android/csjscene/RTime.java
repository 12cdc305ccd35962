/*
 * Simple stopwatch in milliseconds.
 */
package com.rendazo.android.csjscene;

public class RTime {
	private long mMS = 0;
	
	public RTime(){
		
	}
	public void start(){
		mMS = currentTimeInMillis();
	}
	
	public long elapsed(){
		return currentTimeInMillis() - mMS;
	}
	static RTime currentTime(){
		RTime time = new RTime();
		time.start();
		return time;
	}
	/**
	 * Based on System.nanoTime, so the readings only make sense as differences between two calls.
	 */
	private long currentTimeInMillis(){
		return( System.nanoTime() / 1000000L );
	}
}
