/*
 * Evaluates a quadratic or cubic Bézier curve in x, y and z; interpolate clamps t and picks the
 * formula by the type given to the constructor.
 */
package com.rendazo.android.csjscene;

public class RBezierCurve {
	public final static int Quad = 0;
	public final static int Cubic = 1;

	private int mType = Quad;
	private RVector mStart = new RVector();
	private RVector mEnd = new RVector();
	private RVector mControl1 = new RVector();
	private RVector mControl2 = new RVector();

	public RBezierCurve(int type) {
		mType = type;
	}

	/**
	 * Setters call set on the held vectors instead of storing the caller's object.
	 */
	public void setStart(RVector v) {
		mStart.set(v);
	}

	public void setEnd(RVector v) {
		mEnd.set(v);
	}

	public void setControl1(RVector v) {
		mControl1.set(v);
	}

	public void setControl2(RVector v) {
		mControl2.set(v);
	}

	/**
	 * @param t [0.0, 1.0]
	 */
	public RVector interpolate(float t) {
		// Out-of-range t is clamped, so t = 1.5 returns the end point.
		if (t > 1.0f)
			t = 1.0f;
		else if (t < 0.0f)
			t = 0.0f;
		// Any type other than Quad takes the cubic path.
		if (mType == Quad) {
			return interpolateQuad(t);
		}
		return interpolateCubic(t);
	}

	private RVector interpolateQuad(float t) {
		float t2 = t * t;
		float tp = 1.0f - t;
		float tp2 = tp * tp;
		// Weights are (1-t)^2, 2t(1-t) and t^2; at t = 0.5 they are 0.25, 0.5 and 0.25.
		float ttp = 2.0f * t * tp;
		float x = mStart.x() * tp2 + mControl1.x() * ttp + mEnd.x() * t2;
		float y = mStart.y() * tp2 + mControl1.y() * ttp + mEnd.y() * t2;
		float z = mStart.z() * tp2 + mControl1.z() * ttp + mEnd.z() * t2;
		return new RVector(x, y, z);
	}

	private RVector interpolateCubic(float t) {
		float t2 = t * t;
		float t3 = t2 * t;
		float tp = 1.0f - t;
		float tp2 = tp * tp;
		float tp3 = tp2 * tp;
		// Cubic weights for the two control points; at t = 0.5 each is 0.375, and the end weights
		// are 0.125.
		float t0 = t * 3.0f * tp2;
		float t1 = t2 * 3.0f * tp;
		float x = mStart.x() * tp3 + mControl1.x() * t0 + mControl2.x() * t1
				+ mEnd.x() * t3;
		float y = mStart.y() * tp3 + mControl1.y() * t0 + mControl2.y() * t1
				+ mEnd.y() * t3;
		float z = mStart.z() * tp3 + mControl1.z() * t0 + mControl2.z() * t1
				+ mEnd.z() * t3;		
		return new RVector(x, y, z);
	}
}
