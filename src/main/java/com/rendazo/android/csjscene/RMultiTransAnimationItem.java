/*
 * Draws its children under the transformation of an attached RMultiTransAnimation. It starts the
 * animation on its first draw and advances it one step on each later draw while it runs.
 */
package com.rendazo.android.csjscene;

public class RMultiTransAnimationItem extends RAnimationItem {
	public void setMultiTransAnimation(RMultiTransAnimation a) {
		mAnimation = a;
	}
	
	public RMultiTransAnimation multiTransAnimation() {
		return mAnimation;
	}
	
	@Override
	public RAnimation animation() {
		return mAnimation;
	}
	
	public RTransformation transformation() {
		// Throws NullPointerException when no animation is set.
		return mAnimation.transformation();
	}
	
	@Override
	public void draw(RGC gc) {
		// Without an animation nothing is drawn, and that includes the children.
		if (mAnimation != null) {
			if (mAnimation.state() == RAnimation.None) {
				mAnimation.start();
			} else if (mAnimation.state() == RAnimation.Running) {
				mAnimation.step();
			}
			
			// Push and pop bracket the children so the animated transform is removed again before
			// anything drawn afterwards.
			gc.pushTransform();
			gc.multiplyTransformation(transformation());
			drawChildrens(gc);
			gc.popTransform();
		}
	}
	
	protected RMultiTransAnimation mAnimation = null;
}
