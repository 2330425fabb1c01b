package zentemex.ad.sdk.android;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: adds the container's
 * loading bar and swaps it for the loaded view.
 */
class LoadViewTask implements Runnable {

	private final AdContainer mContainer;

	LoadViewTask(AdContainer container) {
		mContainer = container;
	}

	@Override
	public void run() {
		mContainer.addView(mContainer.loadingBar);
		mContainer.swapProgressBar();
	}
}
