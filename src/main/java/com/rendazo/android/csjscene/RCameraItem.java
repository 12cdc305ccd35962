package com.rendazo.android.csjscene;

/**
 * RCameraItem class draws the child items using the camera information defined within this item.
 * When drawing an item under RCameraItem, the current camera is temporarily replaced with the camera of this item
 *  and it is restored after the drawing. 
 */
public class RCameraItem extends RItem {
	protected RCamera mCamera = new RCamera();

	/**
	 * Stored by reference, so later changes to cam affect drawing.
	 */
	public void setCamera(RCamera cam) {
		mCamera = cam;
	}
	public RCamera camera(){
		return mCamera;
	}
	

	@Override
	public void draw(RGC gc) {
		// manage the camera information.
		RCamera camera = gc.camera();
		gc.setCamera(mCamera);

		super.draw(gc); // draw children of this item.
		
		// Restoring after the children keeps the camera change limited to this subtree.
		gc.setCamera(camera);
	}

}
