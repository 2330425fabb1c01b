package jp.Zalteren.Android;

import android.content.Context;

/**
 * Stand-in for the missing part of the jp.Zalteren.Android ad library: display helpers.
 */
public class ZalterenUtils {

	/** True from hdpi (density 1.5) up. */
	public static boolean hasHighResolutionDisplay(Context context) {
		return displayDensity(context) >= 1.5f;
	}

	public static float displayDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
