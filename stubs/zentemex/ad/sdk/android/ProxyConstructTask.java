package zentemex.ad.sdk.android;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: run on the UI thread
 * once a proxy has filled its container; links the two and tells the proxy's callback.
 */
class ProxyConstructTask implements Runnable {

	private final AdContainer mContainer;
	private final AdProxy mProxy;

	ProxyConstructTask(AdContainer container, AdProxy proxy) {
		mContainer = container;
		mProxy = proxy;
	}

	@Override
	public void run() {
		if (mContainer != null)
			mContainer.attachProxy(mProxy);
		AdProxy.notifyCallback(mProxy);
	}
}
