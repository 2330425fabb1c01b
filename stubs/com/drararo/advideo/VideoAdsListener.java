// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

/** What a VideoAdsView tells its host about the ad. */
public interface VideoAdsListener {

	void onStartPlay(int position);

	void onPlayedCompleted();

	void onIgnorePlayback();
}
