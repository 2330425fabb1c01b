// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;

public class VideoAdsManager {
	private static VideoAdsManager mSelf;

	Context mContext;
	/** Written by AdsFetchThread. */
	List<AdInfo> mAdsInfos;

	private VideoAdsManager(Context context) {
		// The application context: callers hand over an Activity that finishes right after.
		mContext = context.getApplicationContext();
		// Kept feedback is sent again when the network changes.
		mContext.registerReceiver(new VideoReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static VideoAdsManager getInstance(Context context) {
		if (mSelf == null)
			mSelf = new VideoAdsManager(context);
		return mSelf;
	}

	/** Fetches the ad list in the background; location is the display position (unused, nothing is shown here). */
	public void receiveVideoAd(int location) {
		new AdsFetchThread(this).start();
	}

	void release() {
		mAdsInfos = null;
		mSelf = null;
	}

	/** Fills the fields every feedback request carries. */
	void setProperties(AdRequest request) {
		request.deviceId = DeviceInfo.getDeviceId(mContext);
	}
}
