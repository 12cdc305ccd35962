/*
 * Represents a 4×4 float transform kept as a 16-entry column-major array, where the entry at row
 * r, column c sits at index c*4+r. Static factories build view, projection, scale, rotation and
 * translation matrices as fresh instances. Instance methods either return new matrices (multiply,
 * transpose, inverse) or overwrite this one in place (load, add, subtract, rotate, scale,
 * translate). The in-place transforms post-multiply, so each newly added step acts on vectors
 * before the steps already held; data() hands out the live backing array.
 */
package com.rendazo.android.csjscene;

/*
 * |00, 01, 02, 03|
 * |10, 11, 12, 13|
 * |20, 21, 22, 23|
 * |30, 31, 32, 33|
 * column major
 */
public class RMatrix {
	/**
	 * Starts as identity, and any load that writes fewer than 16 values leaves the other entries
	 * at these identity values.
	 */
	private float mData[] = {
		1.0f, 0.0f, 0.0f, 0.0f,
		0.0f, 1.0f, 0.0f, 0.0f,
		0.0f, 0.0f, 1.0f, 0.0f,
		0.0f, 0.0f, 0.0f, 1.0f
	};
	
	public RMatrix() {
		// identity matrix
	}
	
	public RMatrix(float m00, float m01, float m02, float m03,
					float m10, float m11, float m12, float m13,
					float m20, float m21, float m22, float m23,
					float m30, float m31, float m32, float m33) {
		// Arguments are given in row order (mRC is row R, column C), and load transposes them into
		// column-major storage.
		load(m00, m01, m02, m03, m10, m11, m12,m13, m20, m21, m22, m23, m30, m31, m32, m33);
	}
	
	public RMatrix(float[] data) {
		load(data);
	}
	
	public RMatrix copy() {
		// The constructor copies mData element by element, so the copy shares no array with this
		// matrix.
		return new RMatrix(mData);
	}
	
	public void load(RMatrix m) {
		load(m.mData);
	}
	
	public void reset() {
		load(1.0f, 0.0f, 0.0f, 0.0f,
				0.0f, 1.0f, 0.0f, 0.0f,
				0.0f, 0.0f, 1.0f, 0.0f,
				0.0f, 0.0f, 0.0f, 1.0f);
	}
	
	/**
	 * Copies data.length entries from the start. A shorter array overwrites only the leading
	 * entries and keeps the rest, while an array longer than 16 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void load(float[] data) {
		for (int i=0; i<data.length; ++i) {
			mData[i] = data[i];
		}
	}
	
	public void load(float m00, float m01, float m02, float m03,
						float m10, float m11, float m12, float m13,
						float m20, float m21, float m22, float m23,
						float m30, float m31, float m32, float m33) {
		mData[0] = m00;
		mData[1] = m10;
		mData[2] = m20;
		mData[3] = m30;
		
		mData[4] = m01;
		mData[5] = m11;
		mData[6] = m21;
		mData[7] = m31;
		
		mData[8] = m02;
		mData[9] = m12;
		mData[10] = m22;
		mData[11] = m32;
		
		mData[12] = m03;
		mData[13] = m13;
		mData[14] = m23;
		mData[15] = m33;
	}
	
	/**
	 * Unpacks the vectors and delegates; only x, y and z of each are read.
	 */
	public static RMatrix createLookAt(RVector eye, RVector center, RVector up) {
		return createLookAt(eye.x(), eye.y(), eye.z(), center.x(), center.y(), center.z(), up.x(), up.y(), up.z());
	}
	
	public static RMatrix createLookAt(float eyeX, float eyeY, float eyeZ,
										float centerX, float centerY, float centerZ,
										float upX, float upY, float upZ) {
		RVector eye = new RVector(eyeX, eyeY, eyeZ);
		RVector center = new RVector(centerX, centerY, centerZ);
		RVector up = new RVector(upX, upY, upZ).toUnit();
		
		// f points from center toward eye, u is up crossed with f, and s is f crossed with u, each
		// made unit length.
		RVector f = eye.subtract(center).toUnit();
		RVector u = up.cross(f).toUnit();
		RVector s = f.cross(u).toUnit();
		
		// u, s and f become the rows of the upper 3×3, so column 0 holds their x components.
		RMatrix result = new RMatrix();
		result.mData[0] = u.x();
		result.mData[1] = s.x();
		result.mData[2] = f.x();
		result.mData[3] = 0.0f;

		result.mData[4] = u.y();
		result.mData[5] = s.y();
		result.mData[6] = f.y();
		result.mData[7] = 0.0f;

		result.mData[8] = u.z();
		result.mData[9] = s.z();
		result.mData[10] = f.z();
		result.mData[11] = 0.0f;

		// The last column holds each basis row dotted with eye and negated, which moves eye to the
		// origin after the rotation.
		result.mData[12] = -u.dot3(eye);
		result.mData[13] = -s.dot3(eye);
		result.mData[14] = -f.dot3(eye);
		result.mData[15] = 1.0f;
		
		return result;
	}
	
	public static RMatrix createPerspective(float left, float right, float bottom, float top, float near, float far) {
		RMatrix result = new RMatrix();
		float width = right - left;
		float height = top - bottom;
		float depth = far - near;
		
		// Any non-positive plane distance or extent falls back to identity rather than dividing by
		// zero.
		if (near <= 0.0f || far <= 0.0f || width <= 0.0f || height <= 0.0f || depth <= 0.0f) {
			return result; // identity matrix
		}
		
		// Example: left -1, right 1, bottom -1, top 1, near 1, far 3 make entries 0 and 5 equal 1,
		// entry 10 equal -4/2 = -2 and entry 14 equal -6/2 = -3. Entry 11 is -1, so clip w is the
		// negated view z, and view z = -1 lands on -1 and z = -3 on 1 after the divide.
		result.mData[0] = (2.0f * near) / width;
		result.mData[1] = result.mData[2] = result.mData[3] = 0.0f;
		result.mData[4] = 0.0f;
		result.mData[5] = (2.0f * near) / height;
		result.mData[6] = result.mData[7] = 0.0f;
		result.mData[8] = (right + left) / width;
		result.mData[9] = (top + bottom) / height;
		result.mData[10] = -(near + far) / depth;
		result.mData[11] = -1.0f;
		result.mData[12] = result.mData[13] = 0.0f;
		result.mData[14] = (-(2.0f * near) * far) / depth;
		result.mData[15] = 0.0f;
		
		return result;
	}
	
	public static RMatrix zero() {
		return new RMatrix(0.0f, 0.0f, 0.0f, 0.0f,
							0.0f, 0.0f, 0.0f, 0.0f,
							0.0f, 0.0f, 0.0f, 0.0f,
							0.0f, 0.0f, 0.0f, 0.0f);
	}
	
	// fovy in Degree
	public static RMatrix createPerspective(float fovy, float aspect, float near, float far) {
		// far equal to near makes f infinite under float division.
		float f = 1.0f / (far - near);
		float tF = RUtils.degToRad(fovy) * 0.5f;
		// Half-angles within 1e-6 of a multiple of π/2, such as fovy 0 or 180, would make the
		// cotangent zero or unbounded, so identity is returned.
		if (Math.abs(tF % RUtils.MATH_PIOVER2) < 1e-6f) {
			return new RMatrix();
		}
		float Cot = 1.0f / (float) Math.tan(tF);
		RMatrix result = RMatrix.zero();
		
		// Example: fovy 90, aspect 1, near 1, far 3 give Cot = 1 and f = 0.5, so entry 10 is -2
		// and entry 14 is -3, the same matrix as the frustum overload with bounds ±1.
		result.mData[0] = (1.0f / aspect) * Cot;
		result.mData[5] = Cot;
		result.mData[10] = -(far + near) * f;
		result.mData[11] = -1.0f;
		result.mData[14] = -2.0f * far * near * f;
		
		return result;
	}
	
	public static RMatrix createOrthographic(float width, float height, float near, float far) {
		// Centres the box on the origin: width 4 and height 2 give left -2, right 2, bottom -1,
		// top 1.
		float hPW = width / 2.0f;
		float hPH = height / 2.0f;
		return createOrthographic(-hPW, hPW, -hPH, hPH, near, far);
	}
	
	public static RMatrix createOrthographic(float left, float right, 
									float bottom, float top, float nearZ, float farZ) {
		// Starts from zero, so only the scale, offset and depth terms set below are non-zero, and
		// entry 15 is restored to 1.
		RMatrix ortho = RMatrix.zero();
		ortho.mData[0] = 2.0f / (right - left);
		ortho.mData[5] = 2.0f / (top - bottom);
		// The offsets bring the box centre to 0. Left -2, right 2 gives 0/-4 = 0, while left 0,
		// right 4 gives 4/-4 = -1, so x = 0 maps to -1 and x = 4 maps to 1.
		ortho.mData[12] = (left + right) / (left - right);
		// Depth maps view z = -nearZ to 0 and z = -farZ to 1, a 0 to 1 range rather than the -1 to
		// 1 of the perspective factories. Equal bounds divide by zero here and yield infinite or
		// NaN entries, not an exception.
		ortho.mData[10] = 1.0f / (nearZ - farZ);
		ortho.mData[13] = (top + bottom) / (bottom - top);
		ortho.mData[14] = nearZ / (nearZ - farZ);
		ortho.mData[15] = 1.0f;
		
		return ortho;
	}
	
	public static RMatrix createScale(RVector vec) {
		// Writes the factors on the diagonal of an identity, so the w row and the translation
		// column stay untouched.
		RMatrix result = new RMatrix();
		result.mData[0] = vec.x();
		result.mData[5] = vec.y();
		result.mData[10] = vec.z();
		
		return result;
	}
	
	public static RMatrix createRotation(RQuaternion q) {
		// Uses q.s() as the scalar part and the doubled components x2, y2, z2 to form the
		// products. Only the upper 3×3 is written, so the rest stays identity. Nothing here
		// normalises q, so the result is a pure rotation only for a unit quaternion.
		RMatrix result = new RMatrix();
		float xx, yy, zz, xy, xz, yz, wx, wy, wz;
		
		float x2 = q.x() + q.x();
		float y2 = q.y() + q.y();
		float z2 = q.z() + q.z();
		
		xx = q.x() * x2;
		yy = q.y() * y2;
		zz = q.z() * z2;
		xy = q.x() * y2;
		xz = q.x() * z2;
		yz = q.y() * z2;
		wx = q.s() * x2;
		wy = q.s() * y2;
		wz = q.s() * z2;
		
		result.mData[0] = 1.0f - yy - zz;
		result.mData[1] = xy + wz;
		result.mData[2] = xz - wy;
		
		result.mData[4] = xy - wz;
		result.mData[5] = 1.0f - xx - zz;
		result.mData[6] = yz + wx;
		
		result.mData[8] = xz + wy;
		result.mData[9] = yz - wx;
		result.mData[10] = 1.0f - xx - yy;
		
		return result;
	}
	
	public static RMatrix createRotation(RVector axis, float angleInDeg) {
		float x = axis.x();
		float y = axis.y();
		float z = axis.z();
		
		float lenSq = x * x + y * y + z * z;
		float k = 0.0f;
		// An axis whose squared length is exactly 1 skips the square root. A length at or below
		// 1e-6 is left unnormalised, so a zero axis puts c on the diagonal, a uniform scale by the
		// cosine.
		if (lenSq != 1.0f) {
			k = (float) Math.sqrt(lenSq);
			if (k > 1e-6f) {
				k = 1.0f / k;
				x *= k;
				y *= k;
				z *= k;
			}
		}

		float c = (float) Math.cos(RUtils.degToRad(angleInDeg));
		float s = (float) Math.sin(RUtils.degToRad(angleInDeg));
		float ic = 1.0f - c;

		float axC = ic * x;
		float ayC = ic * y;
		float azC = ic * z;

		float axyC = axC * y;
		float axzC = axC * z;
		float ayzC = ayC * z;
		float sx = s * x;
		float sy = s * y;
		float sz = s * z;

		RMatrix result = new RMatrix();
		// Example: axis (0,0,1) at 90 degrees gives c ≈ 0 and s = 1, so entry 1 becomes 1 and
		// entry 4 becomes -1. x is carried to y and y to -x, a counter-clockwise turn about z.
		result.mData[0] = axC * x + c;
		result.mData[1] = axyC + sz;
		result.mData[2] = axzC - sy;
		result.mData[3] = 0.0f;

		result.mData[4] = axyC - sz;
		result.mData[5] = ayC * y + c;
		result.mData[6] = ayzC + sx;
		result.mData[7] = 0.0f;

		result.mData[8] = axzC + sy;
		result.mData[9] = ayzC - sx;
		result.mData[10] = azC * z + c;
		result.mData[11] = 0.0f;

		result.mData[12] = 0.0f;
		result.mData[13] = 0.0f;
		result.mData[14] = 0.0f;
		result.mData[15] = 1.0f;
		
		return result;
	}
	
	public static RMatrix createTranslation(RVector vec) {
		RMatrix result = new RMatrix();
		// Offsets go in the fourth column, which a vector with w = 1 picks up in
		// multiply(RVector).
		result.mData[12] = vec.x();
		result.mData[13] = vec.y();
		result.mData[14] = vec.z();
		
		return result;
	}
	
	public float determinant() {
		// Expands by pairing the 2×2 minors of the first two columns with the complementary minors
		// of the last two; inverse() forms the same sum from its A and B terms.
		float det =
				(mData[0] * mData[5] - mData[1] * mData[4]) * (mData[10] * mData[15] - mData[11] * mData[14]) -
				(mData[0] * mData[6] - mData[2] * mData[4]) * (mData[9] * mData[15] - mData[11] * mData[13]) +
				(mData[0] * mData[7] - mData[3] * mData[4]) * (mData[9] * mData[14] - mData[10] * mData[13]) +
				(mData[1] * mData[6] - mData[2] * mData[5]) * (mData[8] * mData[15] - mData[11] * mData[12]) -
				(mData[1] * mData[7] - mData[3] * mData[5]) * (mData[8] * mData[14] - mData[10] * mData[12]) +
				(mData[2] * mData[7] - mData[3] * mData[6]) * (mData[8] * mData[13] - mData[9] * mData[12]);
		
		return det;
	}
	
	public RMatrix invertTranspose() {
		// Composes inverse and transpose, so a singular matrix yields identity here as well.
		return this.inverse().transpose();
	}
	
	public RMatrix inverse() {
		// A0..A5 are the 2×2 minors of columns 0 and 1 (entries 0 to 7), and B0..B5 are those of
		// columns 2 and 3 (entries 8 to 15); the cofactors below are built from them.
		float A0 = mData[0] * mData[5] - mData[1] * mData[4];
		float A1 = mData[0] * mData[6] - mData[2] * mData[4];
		float A2 = mData[0] * mData[7] - mData[3] * mData[4];
		float A3 = mData[1] * mData[6] - mData[2] * mData[5];
		float A4 = mData[1] * mData[7] - mData[3] * mData[5];
		float A5 = mData[2] * mData[7] - mData[3] * mData[6];
		float B0 = mData[8] * mData[13] - mData[9] * mData[12];
		float B1 = mData[8] * mData[14] - mData[10] * mData[12];
		float B2 = mData[8] * mData[15] - mData[11] * mData[12];
		float B3 = mData[9] * mData[14] - mData[10] * mData[13];
		float B4 = mData[9] * mData[15] - mData[11] * mData[13];
		float B5 = mData[10] * mData[15] - mData[11] * mData[14];
		
		// Calculate the determinant
		float det = A0 * B5 - A1 * B4 + A2 * B3 + A3 * B2 - A4 * B1 + A5 * B0;
		
		// A determinant within RUtils.MATH_TOLERANCE of zero returns a fresh identity instead of
		// throwing or producing infinite entries.
		if (Math.abs(det) <= RUtils.MATH_TOLERANCE) {
			return new RMatrix();
		}
		
		RMatrix result = new RMatrix();
		
		// The sixteen entries below form the adjugate, stored column-major, before scaling by
		// 1/det.
		result.mData[0] = mData[5] * B5 - mData[6] * B4 + mData[7] * B3;
		result.mData[1] = -mData[1] * B5 + mData[2] * B4 - mData[3] * B3;
		result.mData[2] = mData[13] * A5 - mData[14] * A4 + mData[15] * A3;
		result.mData[3] = -mData[9] * A5 + mData[10] * A4 - mData[11] * A3;
		
		result.mData[4] = -mData[4] * B5 + mData[6] * B2 - mData[7] * B1;
		result.mData[5] = mData[0] * B5 - mData[2] * B2 + mData[3] * B1;
		result.mData[6] = -mData[12] * A5 + mData[14] * A2 - mData[15] * A1;
		result.mData[7] = mData[8] * A5 - mData[10] * A2 + mData[11] * A1;
		
		result.mData[8] = mData[4] * B4 - mData[5] * B2 + mData[7] * B0;
		result.mData[9] = -mData[0] * B4 + mData[1] * B2 - mData[3] * B0;
		result.mData[10] = mData[12] * A4 - mData[13] * A2 + mData[15] * A0;
		result.mData[11] = -mData[8] * A4 + mData[9] * A2 - mData[11] * A0;
		
		result.mData[12] = -mData[4] * B3 + mData[5] * B1 - mData[6] * B0;
		result.mData[13] = mData[0] * B3 - mData[1] * B1 + mData[2] * B0;
		result.mData[14] = -mData[12] * A3 + mData[13] * A1 - mData[14] * A0;
		result.mData[15] = mData[8] * A3 - mData[9] * A1 + mData[10] * A0;
		
		// multiply by 1/DET instead of dividing result by DET
		result = result.multiply(1.0f/det);
		
		return result;
	}
	
	public RMatrix transpose() {
		// The entry at row r, column c moves to row c, column r; this matrix is left unchanged.
		float[] res = new float[16];
		
		res[0] = mData[0];
		res[1] = mData[4]; 
		res[2] = mData[8]; 
		res[3] = mData[12];
		
		res[4] = mData[1]; 
		res[5] = mData[5]; 
		res[6] = mData[9]; 
		res[7] = mData[13];
		
		res[8] = mData[2]; 
		res[9] = mData[6]; 
		res[10] = mData[10]; 
		res[11] = mData[14];
		
		res[12] = mData[3]; 
		res[13] = mData[7]; 
		res[14] = mData[11]; 
		res[15] = mData[15];
		
		return new RMatrix(res);
	}
	
	public RVector multiply(RVector v) {
        // Treats v as a column vector and returns this × v. v.w() weights the fourth column, so w
        // = 1 applies the translation and w = 0 ignores it.
        float x = (v.x() * mData[0]) +
                  (v.y() * mData[4]) +
                  (v.z() * mData[8]) +
                  (v.w() * mData[12]);

        float y = (v.x() * mData[1]) +
                  (v.y() * mData[5]) +
                  (v.z() * mData[9]) +
                  (v.w() * mData[13]);

        float z = (v.x() * mData[2]) +
                  (v.y() * mData[6]) +
                  (v.z() * mData[10]) +
                  (v.w() * mData[14]);

        float w = (v.x() * mData[3]) +
                  (v.y() * mData[7]) +
                  (v.z() * mData[11]) +
                  (v.w() * mData[15]);
        
        return new RVector(x, y, z, w);
	}
	
	public RMatrix multiply(float s) {
		// Scales all 16 entries into a new matrix; this one is unchanged.
		float[] res = new float[16];
		
		res[0] = mData[0]*s;
		res[1] = mData[1]*s;
		res[2] = mData[2]*s;
		res[3] = mData[3]*s;
		
		res[4] = mData[4]*s;
		res[5] = mData[5]*s;
		res[6] = mData[6]*s;
		res[7] = mData[7]*s;
		
		res[8] = mData[8]*s;
		res[9] = mData[9]*s;
		res[10] = mData[10]*s;
		res[11] = mData[11]*s;
		
		res[12] = mData[12]*s;
		res[13] = mData[13]*s;
		res[14] = mData[14]*s;
		res[15] = mData[15]*s;
		
		return new RMatrix(res);
	}
	
	public RMatrix multiply(RMatrix n) {
		float[] res = new float[16];
		// Computes this × n, where each result column is this applied to the matching column of n.
		// The product therefore applies n to a vector first and then this, and neither operand is
		// modified.
		res[0] = mData[0]*n.mData[0] + mData[4]*n.mData[1] + mData[8]*n.mData[2] + mData[12]*n.mData[3];
		res[1] = mData[1]*n.mData[0] + mData[5]*n.mData[1] + mData[9]*n.mData[2] + mData[13]*n.mData[3];
		res[2] = mData[2]*n.mData[0] + mData[6]*n.mData[1] + mData[10]*n.mData[2] + mData[14]*n.mData[3];
		res[3] = mData[3]*n.mData[0] + mData[7]*n.mData[1] + mData[11]*n.mData[2] + mData[15]*n.mData[3];
		
		res[4] = mData[0]*n.mData[4] + mData[4]*n.mData[5] + mData[8]*n.mData[6] + mData[12]*n.mData[7];
		res[5] = mData[1]*n.mData[4] + mData[5]*n.mData[5] + mData[9]*n.mData[6] + mData[13]*n.mData[7];
		res[6] = mData[2]*n.mData[4] + mData[6]*n.mData[5] + mData[10]*n.mData[6] + mData[14]*n.mData[7];
		res[7] = mData[3]*n.mData[4] + mData[7]*n.mData[5] + mData[11]*n.mData[6] + mData[15]*n.mData[7];
		
		res[8] = mData[0]*n.mData[8] + mData[4]*n.mData[9] + mData[8]*n.mData[10] + mData[12]*n.mData[11];
		res[9] = mData[1]*n.mData[8] + mData[5]*n.mData[9] + mData[9]*n.mData[10] + mData[13]*n.mData[11];
		res[10] = mData[2]*n.mData[8] + mData[6]*n.mData[9] + mData[10]*n.mData[10] + mData[14]*n.mData[11];
		res[11] = mData[3]*n.mData[8] + mData[7]*n.mData[9] + mData[11]*n.mData[10] + mData[15]*n.mData[11];
		
		res[12] = mData[0]*n.mData[12] + mData[4]*n.mData[13] + mData[8]*n.mData[14] + mData[12]*n.mData[15];
		res[13] = mData[1]*n.mData[12] + mData[5]*n.mData[13] + mData[9]*n.mData[14] + mData[13]*n.mData[15];
		res[14] = mData[2]*n.mData[12] + mData[6]*n.mData[13] + mData[10]*n.mData[14] + mData[14]*n.mData[15];
		res[15] = mData[3]*n.mData[12] + mData[7]*n.mData[13] + mData[11]*n.mData[14] + mData[15]*n.mData[15];
		
		return new RMatrix(res);
	}
	
	public void add(RMatrix n) {
		// A null argument is ignored; otherwise the entries are summed in place.
		if (n == null) {
			return;
		}
		for (int i=0; i<mData.length; ++i) {
			mData[i] = mData[i] + n.mData[i];
		}
	}
	
	public void add(float s) {
		// Adds s to all 16 entries, including the zeros and the w row, not only the diagonal.
		for (int i=0; i<mData.length; ++i) {
			mData[i] += s;
		}
	}
	
	public void subtract(RMatrix other) {
		// Null is ignored; otherwise other is subtracted entry by entry in place.
		if (other == null) {
			return;
		}
		for (int i=0; i<mData.length; ++i) {
			mData[i] = mData[i] - other.mData[i];
		}
	}
	
	public void rotate(RVector vec, float angle) {
		// Post-multiplies, so this becomes this × rotation and the rotation acts on vectors before
		// any transform already held. The angle is in degrees.
		RMatrix rot = createRotation(vec, angle);
		RMatrix mat = multiply(rot);
		load(mat.mData);
	}
	
	public void scale(float x, float y, float z) {
		RMatrix scaleMat = createScale(new RVector(x,y,z));
		// Uses the same post-multiply order as rotate, and the product is copied back into this
		// matrix's own array.
		RMatrix mat = multiply(scaleMat);
		load(mat.mData);
	}
	
	public void translate(float tX, float tY, float tZ) {
		RMatrix tMat = createTranslation(new RVector(tX, tY, tZ));
		// Example: translate(5,0,0) on a matrix that already scales by 2 gives scale ×
		// translation, so point (1,0,0) becomes (6,0,0) and then (12,0,0).
		RMatrix mat = multiply(tMat);
		load(mat.mData);
	}
	
	public float[] data() {
		// Returns the backing array itself, so writes through it change this matrix and must keep
		// the column-major layout.
		return mData;
	}
	
	@Override
	public String toString() {
		// Lists the 16 entries in storage order, which runs column by column.
		String matStr = "[ ";
		for (int i=0; i<mData.length; ++i) {
			if (i == mData.length-1) {
				matStr += mData[i];
			} else {
				matStr += mData[i] + ", ";
			}
		}
		
		return matStr + " ]";
	}
}
