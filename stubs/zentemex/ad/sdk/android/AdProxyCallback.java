package zentemex.ad.sdk.android;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: told whether an
 * AdProxy has been built.
 */
public interface AdProxyCallback {
	public void onProxyReady(AdProxy adProxy);
	public void onProxyFailed();
}
