// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

/** The library's own view of a playback (see AdsPlayListener). */
interface PlaybackListener {

	void onComplete();

	void onClose(AdInfo adInfo);

	void onIgnore();

	void onStart(AdInfo adInfo);
}
