/*
 * Playback callbacks for the ad player: start sets the play state to 1, while complete, close and
 * ignore each print a tag and release the manager.
 */
package com.drararo.advideo;

class AdsPlayListener implements PlaybackListener {

	final VideoAdsManager manager;
	
	AdsPlayListener(VideoAdsManager manager) {
		this.manager = manager;
	}

	@Override
	public void onComplete() {
		System.out.println("complete");
		manager.release();
	}

	@Override
	public void onClose(AdInfo adInfo) {
		System.out.println("close");
		manager.release();
	}

	@Override
	public void onIgnore() {
		System.out.println("igore");
		manager.release();
	}

	@Override
	public void onStart(AdInfo adInfo) {
		System.out.println("start");
		VideoUtils.setPlayState(1);
	}

}
