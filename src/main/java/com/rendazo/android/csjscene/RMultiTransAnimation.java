/*
 * Animates a transformation built from an ordered list of steps, each a scale, translation or
 * rotation whose start and end values are interpolated by one shared progress value. Each update
 * rebuilds mTrans from a reset state by applying the steps in list order. RMultiTransAnimationItem
 * reads the result through transformation().
 */
package com.rendazo.android.csjscene;

import java.util.ArrayList;

public class RMultiTransAnimation extends RAnimation {
	public static final int Identity = 0;
	public static final int Scaling  = 1;
	public static final int Translation = 2;
	public static final int Rotation    = 3;

	/**
	 * This is an inner, non-static class, so an instance needs an enclosing animation, as in
	 * anim.new Data().
	 */
	public class Data {
		public Data() {
			// Type 2 is Translation. mSP and mEP start at the origin until setPoints copies points
			// into them.
			mType = Translation;
			mSA = mEA = 0.0f;
			mSP = new RVector();
			mEP = new RVector();
		}
		
		public Data(int type, float sa, float ea, RVector sp, RVector ep) {
			mType = type;
			mSA = sa;
			mEA = ea;
			// Keeps the given vectors themselves, not copies, so later setPoints calls change
			// these same objects.
			mSP = sp;
			mEP = ep;
		}
		
		public int mType;
		public float mSA;
		public float mEA;
		public RVector mSP;
		public RVector mEP;
	}

	@Override
	protected void doReverse() {
	}

	public void addData(Data d) {
		mAnimationData.add(d);
	}

	/**
	 * ArrayList removes the first element equal to d, and Data does not override equals, so the
	 * match is by identity.
	 */
	public void removeData(Data d) {
		mAnimationData.remove(d);
	}

	public Data data(int index) {
		return mAnimationData.get(index);
	}

	@Override
	public void reset() {
		mAnimationData.clear();
		mTrans.reset();
	}

	@Override
	protected void update(float currentTime) {
		// Progress is elapsed time over mDuration; a zero mDuration makes t infinite or NaN under
		// float division.
		float t = currentTime / mDuration;
		// Resetting first means each frame is computed from scratch rather than accumulated.
		mTrans.reset();

		for (Data  d : mAnimationData) {
			float x = interpolate(d.mSP.x(), d.mEP.x(), t);
			float y = interpolate(d.mSP.y(), d.mEP.y(), t);
			float z = interpolate(d.mSP.z(), d.mEP.z(), t);
			switch (d.mType) {
			case Scaling:
				mTrans.scale(x,  y,  z);
				break;
				
			case Translation:
				mTrans.translate(x,  y,  z);
				break;
				
			case Rotation:
				float angle = interpolate(d.mSA, d.mEA, t);
				// The interpolated point serves as the rotation axis here, while mSA and mEA give
				// the angle.
				mTrans.rotate(angle,  x,  y,  z);
				break;
				
			// Identity and unknown types add nothing to mTrans.
			default:
				break;
			}

		}
	}

	public void setType(int index, int type) {
		mAnimationData.get(index).mType = type;
	}

	public int type(int index) {
		return mAnimationData.get(index).mType;
	}

	RTransformation transformation() {
		return mTrans;
	}

	public void setAngles(int index, float sa, float ea) {
		mAnimationData.get(index).mSA = sa;
		mAnimationData.get(index).mEA = ea;
	}
	
	public void setPoints(int index, RVector s, RVector e) {
		// Writes into the stored vectors via set instead of replacing them; a bad index throws
		// IndexOutOfBoundsException.
		mAnimationData.get(index).mSP.set(s);
		mAnimationData.get(index).mEP.set(e);
	}
	
	public RVector startPoint(int index) {
		return mAnimationData.get(index).mSP;
	}
	
	public RVector endPoint(int index) {
		return mAnimationData.get(index).mEP;
	}
	
	public float startAngle(int index) {
		return mAnimationData.get(index).mSA;
	}
	
	public float endAngle(int index) {
		return mAnimationData.get(index).mEA;
	}

	protected ArrayList<Data> mAnimationData = new ArrayList<Data>();
	protected float mT = 0.0f;
	protected RTransformation mTrans = new RTransformation();
}
