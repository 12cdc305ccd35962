/*
 * Four-component float vector, used both as a homogeneous point and as an RGBA colour through the
 * r, g, b, a aliases. Arithmetic returns new vectors and works on all four components, while
 * length, dot3, cross and toUnit use only x, y, z. The three-argument setters and constructors set
 * w to 1.
 */
package com.rendazo.android.csjscene;

public class RVector {
	/**
	 * w starts at 1, so new RVector() is (0, 0, 0, 1).
	 */
	private float[] mData = { 0.0f, 0.0f, 0.0f, 1.0f };

	public RVector() {
	}

	public RVector(double x, double y, double z, double w) {
		set((float) x, (float) y, (float) z, (float) w);
	}

	public RVector(float x, float y, float z) {
		set(x, y, z);
	}

	public RVector(float x, float y, float z, float w) {
		set(x, y, z, w);
	}

	public RVector(RVector v) {
		set(v.x(), v.y(), v.z(), v.w());
	}

	public RVector copy() {
        return new RVector(x(), y(), z(), w());
	}

	public void set(RVector v) {
		set(v.x(), v.y(), v.z(), v.w());
	}

	public void set(float x, float y, float z) {
		mData[0] = x;
		mData[1] = y;
		mData[2] = z;
		mData[3] = 1.0f;
	}

	public void set(float x, float y, float z, float w) {
		mData[0] = x;
		mData[1] = y;
		mData[2] = z;
		mData[3] = w;
	}

	public void setX(float x) {
		mData[0] = x;
	}

	public void setY(float y) {
		mData[1] = y;
	}

	public void setZ(float z) {
		mData[2] = z;
	}

	public void setW(float w) {
		mData[3] = (w);
	}

	public void setR(float r) {
		setX(r);
	}

	public void setG(float g) {
		setY(g);
	}

	public void setB(float b) {
		setZ(b);
	}

	public void setA(float a) {
		setW(a);
	}

	public float x() {
		return mData[0];
	}

	public float y() {
		return mData[1];
	}

	public float z() {
		return mData[2];
	}

	public float w() {
		return mData[3];
	}

	public float r() {
		return x();
	}

	public float g() {
		return y();
	}

	public float b() {
		return z();
	}

	public float a() {
		return w();
	}

	public RVector add(RVector v) {
        // w is added too, so adding two points that both have w = 1 gives w = 2.
        return new RVector(x() + v.x(), y() + v.y(), z() + v.z(), w() + v.w());
	}

	public RVector subtract(RVector v) {
        return new RVector(x() - v.x(), y() - v.y(), z() - v.z(), w() - v.w());
	}

	public RVector multiply(RVector v) {
		RVector result = new RVector();

		result.setX(x() * v.x());
		result.setY(y() * v.y());
		result.setZ(z() * v.z());
		result.setW(w() * v.w());

		return result;
	}

	public RVector multiply(float c) {
		RVector result = new RVector();

		result.setX(x() * c);
		result.setY(y() * c);
		result.setZ(z() * c);
		result.setW(w() * c);

		return result;
	}

	public RVector divide(float c) {
		RVector v = new RVector();

		v.setX(x() / c);
		v.setY(y() / c);
		v.setZ(z() / c);
		v.setW(w() / c);

		return v;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RVector)) {
			return false;
		}
		// super.equals is identity, so the same object returns true; otherwise components are
		// compared with ==, under which 0 and -0 match but NaN never does.
		if (!super.equals(o)){
            return x() == ((RVector) o).x() && y() == ((RVector) o).y() && z() == ((RVector) o).z() && w() == ((RVector) o).w();
        }

        return true;
    }

	@Override
	public int hashCode() {
		// Adding 0 turns -0 into 0, which equals() counts as the same component.
		return java.util.Arrays.hashCode(new float[] { x() + 0.0f, y() + 0.0f, z() + 0.0f, w() + 0.0f });
	}

	public float[] data() {
		// Returns the backing array itself, so writes to it change this vector.
		return mData;
	}

    public float get(int p_index) {
        return mData[p_index];
    }

	public float length() {
        return (float) Math.sqrt(x() * x() + y() * y() + z() * z());
	}

	public RVector toUnit() {
		float length = length();
		// A zero-length vector is divided by 1 and comes back as (0, 0, 0, 1) instead of NaN.
		if (length == 0) {
			length = 1;
		}
        return new RVector(x() / length, y() / length, z() / length);
	}

	public static RVector normal(RVector p1, RVector p2, RVector p3) {
		RVector a, b;
		RVector normal;

		// p2 is the shared corner and the normal is (p1 - p2) × (p3 - p2), so swapping p1 and p3
		// flips its direction.
		a = p1.subtract(p2);
		b = p3.subtract(p2);

		normal = new RVector();
		normal.setX(a.y() * b.z() - a.z() * b.y());
		normal.setY(a.z() * b.x() - a.x() * b.z());
		normal.setZ(a.x() * b.y() - a.y() * b.x());

		return normal.toUnit();
	}

	public RVector cross(RVector v) {
        // Built with the three-argument constructor, so the result's w is 1 whatever the inputs'
        // w.
        return new RVector(y() * v.z() - z() * v.y(), z() * v.x() - x() * v.z(), x() * v.y() - y() * v.x());
	}

	public float dot3(RVector v) {
		return x() * v.x() + y() * v.y() + z() * v.z();
	}

	public float dot(RVector v) {
		return x() * v.x() + y() * v.y() + z() * v.z() + w() * v.w();
	}

	@Override
	public String toString() {
		String msg = "[ ";
		// Prints all four components, e.g. "[ 1.0, 2.0, 3.0, 1.0 ]".
		for (int i = 0; i < mData.length; ++i) {
			if (i == mData.length - 1){
				msg += mData[i];
            }else{
                msg += mData[i] + ", ";
            }
		}
		msg += " ]";

		return msg;
	}

}
