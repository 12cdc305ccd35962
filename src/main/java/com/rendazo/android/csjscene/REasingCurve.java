package com.rendazo.android.csjscene;

class REasingCurve {
	public final static int Linear = 0;
	public final static int QuadIn = 1;
	public final static int CubicIn = 2;

	private int mType = Linear;

	public REasingCurve(){
		
	}

	public REasingCurve(int type){
		mType = type;
	}

	public int type(){return mType;}
	public void setType(int type){mType = type;}

	/**
	 * Calculate the new position with the specified easing curve on the foundation of the linear parametric position.
	 * @param t The linear parametric position. This value easily become progress value of animation, whose range is [0.0, 1.0].
	 * @return The new position on the easing curve.
	 */
	public float eval(float t){
		// Maps progress t to an eased value, and unknown types act as Linear. At t=0.5: Linear
		// gives 0.5, QuadIn 0.25, CubicIn 0.125. The input is not clamped here.
		switch(mType){
		case QuadIn:
			t = t * t;
			break;
		case CubicIn:
			t = t * t * t;
			break;
		case Linear:
		default:
			break;			
		}
		return t;
	}
}
