package com.rendazo.android.csjscene;

/**
 * Abstract class of animation item.<br>
 * The RAnimationItem is an abstract class which allows to use an RAnimation as an item of the scene.
 * This class implements the withGeometricAnimation() method in RItem.
 */
public abstract class RAnimationItem extends RItem{
	
	/**
	 * Get a reference to an animation instance.
	 * This method must be implemented.
	 * @return Reference to an RAnimation instance used by this class. 
	 */
	public abstract RAnimation animation();
	
	/**
	 * @see RItem
	 */
	public boolean withGeometricAnimation(){
		// A null animation counts as no geometric animation. Otherwise the answer comes from the
		// animation itself.
		if(animation() != null)
			return animation().withGeometricAnimation();
		return false;
	}
}
