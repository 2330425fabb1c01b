package zentemex.ad.sdk.android;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: makes a ready
 * container visible, fading it in.
 */
class ShowAdTask implements Runnable {

	private final AdContainer mContainer;

	ShowAdTask(AdContainer container) {
		mContainer = container;
	}

	@Override
	public void run() {
		mContainer.fadeIn(500);
	}
}
