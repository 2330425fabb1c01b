// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The video area. It asks the ad service for the ad list; there is no player, so an ad list
 * counts as played at once and no ad as ignored. Either way the listener hears on the UI thread.
 */
public class VideoAdsView extends FrameLayout {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private VideoAdsListener mListener;
	private int mVisibilityAfterCompleted = VISIBLE;

	public VideoAdsView(Context context) {
		super(context);
	}

	/** Width in pixels; the height keeps a 4:3 picture. */
	public void setVideoWidth(int width) {
		setLayoutParams(new ViewGroup.LayoutParams(width, width * 3 / 4));
	}

	public void setVisibilityAfterCompleted(int visibility) {
		mVisibilityAfterCompleted = visibility;
	}

	public void setVideoAdsListener(VideoAdsListener listener) {
		mListener = listener;
	}

	public void requestVideoAd() {
		final VideoAdsManager manager = VideoAdsManager.getInstance(getContext());
		new Thread() {
			@Override
			public void run() {
				// The fetch (with its retries) runs on this thread.
				new AdsFetchThread(manager).run();
				final List<AdInfo> ads = manager.mAdsInfos;
				mHandler.post(new Runnable() {
					public void run() {
						onAdsReceived(manager, ads);
					}
				});
			}
		}.start();
	}

	private void onAdsReceived(VideoAdsManager manager, List<AdInfo> ads) {
		PlaybackListener playback = new AdsPlayListener(manager);
		setVisibility(mVisibilityAfterCompleted);
		if (ads == null || ads.isEmpty()) {
			playback.onIgnore();
			mListener.onIgnorePlayback();
		} else {
			playback.onStart(ads.get(0));
			mListener.onStartPlay(0);
			playback.onComplete();
			mListener.onPlayedCompleted();
		}
	}
}
