/*
 * Something a layout can place in a rectangle, draw and measure.
 */
package com.rendazo.android.csjscene;

public interface RLayoutable
{
	void setRect(float x, float y, float w, float h);
	void draw(RGC gc);
	RBBox boundingBox();
}
