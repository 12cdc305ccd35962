/*
 * RAnimation calls these on start, each applied step, and stop.
 */
package com.rendazo.android.csjscene;

public interface RAnimationListner {
	public void started();
	public void updated();
	public void stopped();
}
