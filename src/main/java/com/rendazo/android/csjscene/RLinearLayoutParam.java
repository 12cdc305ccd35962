/*
 * Placement settings for one item; mPercent is its share of the layout axis.
 */
package com.rendazo.android.csjscene;

public class RLinearLayoutParam
{
	public RLayoutable mItem = null;
	public float mPercent = 1;
	public float mLeftMargin = 0;
	public float mRightMargin = 0;
	public float mTopMargin = 0;
	public float mBottomMargin = 0;	
}
