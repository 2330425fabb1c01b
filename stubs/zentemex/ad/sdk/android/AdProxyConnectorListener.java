package zentemex.ad.sdk.android;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: told when an
 * AdProxyConnector has finished.
 */
public interface AdProxyConnectorListener {
	public void onConnectorLoaded(AdProxyConnector connector);
	public void onConnectorFailed(AdProxyConnector connector, Exception exception);
}
