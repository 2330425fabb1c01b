package com.IxriTro.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

/**
 * Rate of the screen size to the 480x800 design size, per axis.
 */
public class ChangeRate {

	public static final int DESIGN_WIDTH = 480;
	public static final int DESIGN_HEIGHT = 800;

	private static ChangeRate mSelf = null;
	private PointF mResize;

	private ChangeRate(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The float cast keeps the fraction: 1080x1920 gives 2.25 and 2.4, where int division
		// would give 2 and 2.
		mResize = new PointF((float)metrics.widthPixels / DESIGN_WIDTH, (float)metrics.heightPixels / DESIGN_HEIGHT);
	}

	public static ChangeRate getInstance(Context context) {
		// The first call's context fixes the rates. Later calls ignore their context.
		if(mSelf == null) {
			mSelf = new ChangeRate(context);
		}
		return mSelf;
	}

	/**
	 * @return x = screen width / 480, y = screen height / 800
	 */
	public PointF getResize() {
		return mResize;
	}
}
