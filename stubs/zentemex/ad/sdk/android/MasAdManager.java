package zentemex.ad.sdk.android;

import android.content.Context;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: screen size helpers.
 */
public class MasAdManager {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
