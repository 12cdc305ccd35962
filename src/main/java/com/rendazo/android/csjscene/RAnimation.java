package com.rendazo.android.csjscene;

/**
 * Animation driven by polling: step() must be called every frame. The state goes None, then
 * Running, then Stopped, and with repeat set, stop() starts it again.
 */
public abstract class RAnimation {
	public static int None = 0;
	public static int Running = 1;
	public static int Paused = 2;
	public static int Stopped = 3;
	
	public REasingCurve mEC = new REasingCurve();
	public float mDuration = 0.5f;  
	public float mInterval = 0.02f;
	public int mState = None;
	public RAnimationListner mListner = null;
	public boolean mRepeat = false;
	public boolean mReverse = false;
	public RTime mStartTime = new RTime();
	public RTime mPreviousTime = new RTime();

	public void create(){}
	public void reset(){}
	public boolean withGeometricAnimation(){return false;}
	protected abstract void update(float time);
	protected abstract void doReverse();
	
	/**
	 * Get the animation duration.
	 * @return Animation duration (second).
	 */
	public float duration(){return mDuration;}
	
	/**
	 * Set the animation duration.
	 * @param duration Animation duration (second).
	 */
	public void setDuration(float duration){mDuration = duration;}
	
	/**
	 * Get the minimum interval to apply the animation.
	 * @return Animation interval (second).
	 */
	public float interval(){return mInterval;}
	
	/**
	 * Set the minimum interval to apply the animation.
	 * @param interval Animation interval (second).
	 */
	public void setInterval(float interval){mInterval = interval;}
	
	/**
	 * Set repeat the animation.
	 * @param repeat True to repeat the animation.
	 */
	public void setRepeat(boolean repeat){mRepeat = repeat;}
	
	/**
	 * Check if the animation is returned to the start.
	 * @return True if the animation is returned to the start.
	 */
	public boolean reverse(){return mReverse;}
	
	/**
	 * Set the animation is returned to the start.
	 * @param reverse True to set the animation is returned to the start.
	 * The repeat must be true if this value is true.
	 */
	public void setReverse(boolean reverse){mReverse = reverse;}
	
	/**
	 * Get the easing curve this animation use.
	 * @return Reference to an easing curve instance.
	 */
	public REasingCurve easingCurve(){return mEC;}
	
	/**
	 * Set the easing curve this animation use.
	 * @param ec The easing curve.
	 */
	public void setEasingCurve(REasingCurve ec){mEC=ec;}
	
	/**
	 * Register an event listner.
	 * @param listner Reference to an instance to receive animation events. 
	 */
	public void setListner(RAnimationListner listner){mListner = listner;}
	
	/**
	 * Return the current state of the animation.
	 * @return One of animation state (None|Running|Paused|Stopped).
	 */
	public int state(){return mState;}
	
	/**
	 * Check whether to apply animation in the current step.
	 * Just apply animation by this method in the user defined scene. 
	 */
	public void step(){
		// check interval
		if(mState != Running) return;
		// elapsed() is divided by 1000 so it can be compared with the interval in seconds. Calls
		// that come sooner than the interval do nothing.
		if(mPreviousTime.elapsed()/1000.0f < interval()) return;
		// The throttle timer is reset only after an accepted step, so the interval is measured
		// between applied updates.
		mPreviousTime.start();
		
		// Time is taken from start(), not from the previous step, so update() always receives the
		// total elapsed seconds.
		float elapsed = mStartTime.elapsed() / 1000.0f;
		update(elapsed);
		if(mListner != null)
			mListner.updated();
		// The last update can receive an elapsed time a little past mDuration. interpolate()
		// clamps the percent to 1 to absorb this.
		if(elapsed > mDuration)
			stop();
	}
	
	/**
	 * Start the animation.
	 */
	public void start(){
		// Calling start() while running does not reset the start time. Use restart() for that.
		if(mState == Running) return;
		mState = Running;
		mStartTime.start();
		mPreviousTime.start();
		if(mListner != null) 
			mListner.started();
		// Applies the zero-time frame at once, so the start values show before the first step().
		update(0.0f);
	}
	
	/**
	 * Stop the animation immediately.
	 */
	public void stop(){
		// This guard keeps the stopped() event from firing twice.
		if(mState == Stopped) return;
		mState = Stopped;
		if(mListner != null) 
			mListner.stopped();
		// Order: stopped() fires first, then the ends are swapped, then start() fires started().
		// start() runs because the state is already Stopped.
		if(mRepeat){
			if(mReverse){
				doReverse();
			}
			start();
		}
	}
	
	/**
	 * Restart the animation. The animation will be stopped and started again soon. 
	 */
	public void restart(){
		// When repeat is set, stop() has already restarted the animation, so this start() returns
		// early.
		stop();
		start();
	}
	
	/**
	 * The percent is clamped to [0,1] and eased, then the result is start + rate*(end-start).
	 * Example: start 2, end 6, percent 0.5 gives 4 with Linear and 3 with QuadIn (rate 0.25).
	 */
	public float interpolate(float start, float end, float percent){
		if(percent < 0.0) percent = 0.0f;
		if(percent > 1.0) percent = 1.0f;
		float rate = mEC.eval(percent);
		return end*rate - rate*start + start;
	}
	
	/**
	 * All four components are interpolated, including w, and a new vector is returned on each
	 * call.
	 */
	public RVector interpolate(RVector start, RVector end, float percent){
		return new RVector(
				interpolate(start.x(), end.x(), percent),
				interpolate(start.y(), end.y(), percent),
				interpolate(start.z(), end.z(), percent),
				interpolate(start.w(), end.w(), percent)
			);								
	}
}
