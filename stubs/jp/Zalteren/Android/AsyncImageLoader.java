package jp.Zalteren.Android;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Stand-in for the missing part of the jp.Zalteren.Android ad library: loads images on a
 * background thread, keeps them by URL and calls back on the UI thread. There is no ad network:
 * unless the system property adservice.url names an ad service, nothing is fetched and the
 * callback gets null.
 */
public class AsyncImageLoader {

	public interface ImageLoadedCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	private final HashMap<String, Drawable> mCache = new HashMap<String, Drawable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** Returns the kept drawable, or null and loads it in the background. */
	public Drawable loadDrawable(final String imageUrl, final ImageLoadedCallback callback) {
		synchronized (mCache) {
			if (mCache.containsKey(imageUrl))
				return mCache.get(imageUrl);
		}
		new Thread() {
			@Override
			public void run() {
				Drawable d = null;
				if (System.getProperty("adservice.url") != null) {
					try {
						InputStream in = new URL(imageUrl).openStream();
						d = Drawable.createFromStream(in, imageUrl);
						in.close();
					} catch (Exception e) {
						d = null;
					}
				}
				if (d != null) {
					synchronized (mCache) {
						mCache.put(imageUrl, d);
					}
				}
				final Drawable result = d;
				mHandler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(result, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}
}
