package jp.Zalteren.Android;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the missing part of the jp.Zalteren.Android ad library: resolves tap links and
 * owns the image loader. There is no ad network: redirects are followed only when the system
 * property adservice.url names an ad service; otherwise the tap link is handed back as it is.
 */
public class AdManager {

	public interface AdManagerRedirectUrlProcessedCallback {
		public void redirectProcessed(Uri uri);
	}

	private static AdManager mSelf;

	private final AsyncImageLoader mImageLoader = new AsyncImageLoader();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized AdManager getInstance() {
		if (mSelf == null)
			mSelf = new AdManager();
		return mSelf;
	}

	public static String byline() {
		return "Ads by Zalteren";
	}

	public AsyncImageLoader asyncImageLoader() {
		return mImageLoader;
	}

	/** Follows redirects (at most 10) on a background thread; calls back on the UI thread. */
	public void handleClickRequest(final String tapUrl, final AdManagerRedirectUrlProcessedCallback callback) {
		new Thread() {
			@Override
			public void run() {
				String url = tapUrl;
				if (System.getProperty("adservice.url") != null) {
					try {
						for (int i = 0; i < 10; i++) {
							HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
							conn.setInstanceFollowRedirects(false);
							int code = conn.getResponseCode();
							String location = conn.getHeaderField("Location");
							conn.disconnect();
							if (code < 300 || code >= 400 || location == null)
								break;
							url = new URL(new URL(url), location).toString();
						}
					} catch (Exception e) {
						// The last URL reached is opened.
					}
				}
				final Uri uri = Uri.parse(url);
				mHandler.post(new Runnable() {
					public void run() {
						callback.redirectProcessed(uri);
					}
				});
			}
		}.start();
	}
}
