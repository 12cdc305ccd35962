/*
 * Scene item that starts and steps its camera animation while drawing, draws with the animated
 * camera, then restores the previous one.
 */
package com.rendazo.android.csjscene;

/**
 * The camera animation.
 *  
 */
public class RCameraAnimationItem extends RAnimationItem{
	
	protected RCameraAnimation mAnimation = new RCameraAnimation();
	
	@Override
	public RAnimation animation(){return mAnimation;}
	
	public RCamera camera(){return mAnimation.camera();}

	@Override
	public void draw(RGC gc) {
		// manage the camera information.
		if(mAnimation.state() == RAnimation.None)
			mAnimation.start();		
		else if(mAnimation.state() == RAnimation.Running)
			mAnimation.step();
		// Restoring afterwards keeps later drawing on the outer camera.
		RCamera camera = gc.camera();
		gc.setCamera(mAnimation.camera());
		super.draw(gc);
		gc.setCamera(camera);
	}

}
