// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

import android.content.Context;

/** One request to the ad service; VideoUtils.sendRequest posts these fields as a form. */
class AdRequest {
	/** 1 = ad list, 2 = feedback. */
	int type;
	String appId;
	String deviceId;
	String adId;
	byte action;
	String feedback;

	AdRequest(Context context) {
		appId = context.getPackageName();
	}
}
