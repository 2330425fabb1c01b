package zentemex.ad.sdk.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: downloads one ad
 * asset. run() it on a background thread; it reports to its listener on that thread. There is
 * no ad network: unless the system property adservice.url names an ad service, nothing is
 * fetched and the listener is told the download failed.
 */
public class AdProxyConnector implements Runnable {

	private final AdProxyConnectorListener mListener;
	private final String mAssetName;
	private final String mUrl;
	private byte[] mData;

	public AdProxyConnector(AdProxyConnectorListener listener, String assetName, String url) {
		mListener = listener;
		mAssetName = assetName;
		mUrl = url;
	}

	@Override
	public void run() {
		try {
			if (System.getProperty("adservice.url") == null)
				throw new IOException("no ad service");
			mData = download(mUrl);
		} catch (Exception e) {
			mListener.onConnectorFailed(this, e);
			return;
		}
		mListener.onConnectorLoaded(this);
	}

	public String getAssetName() {
		return mAssetName;
	}

	public byte[] getData() {
		return mData;
	}

	/** Reads the whole body behind url. */
	static byte[] download(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
