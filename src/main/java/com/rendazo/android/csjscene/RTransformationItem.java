/*
 * Scene item that applies its own transformation inside a renderer push/pop pair while drawing its
 * children, so the renderer's previous transform returns afterwards.
 */
package com.rendazo.android.csjscene;

public class RTransformationItem extends RItem {

	protected RTransformation mTransformation = new RTransformation();

    public void setTransformation(RTransformation transformation) {
		mTransformation = transformation;
	}

	public RTransformation transformation() {
		return mTransformation;
	}

	@Override
	public void draw(RGC renderer) {
		renderer.pushTransform();
		renderer.multiplyTransformation(mTransformation);
		drawChildrens(renderer);
		renderer.popTransform();
	}
}
