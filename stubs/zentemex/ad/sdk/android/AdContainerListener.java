package zentemex.ad.sdk.android;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: told when an ad
 * container is ready to be shown.
 */
public interface AdContainerListener {
	public void onAdReady();
}
