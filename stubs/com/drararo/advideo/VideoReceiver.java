// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;

/** On any broadcast it sends the feedback VideoUtils kept, on a background thread. */
public class VideoReceiver extends BroadcastReceiver {
	Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context.getApplicationContext();
		new Thread(new ReceiverRunnable(this)).start();
	}

	/** Takes the kept feedback and sends it; what fails again is kept again by FeedbackThread. */
	void process() {
		VideoAdsManager manager = VideoAdsManager.getInstance(mContext);
		SharedPreferences prefs = mContext.getSharedPreferences(VideoUtils.FEEDBACK_PREFS, Context.MODE_PRIVATE);
		Map<String, ?> kept;
		synchronized (VideoUtils.class) {
			kept = prefs.getAll();
			prefs.edit().clear().commit();
		}
		for (Map.Entry<String, ?> entry : kept.entrySet()) {
			if (entry.getKey().equals(VideoUtils.FEEDBACK_KEY)) {
				for (String feedback : ((String) entry.getValue()).split("\n"))
					new FeedbackThread(manager, feedback).run();
			} else {
				// A kept click "adId,actionType" with its count.
				new FeedbackThread(manager, entry.getKey() + "," + entry.getValue()).run();
			}
		}
	}
}
