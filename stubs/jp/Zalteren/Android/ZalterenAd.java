package jp.Zalteren.Android;

import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the missing part of the jp.Zalteren.Android ad library: one expanded ad, built
 * from a HashMap with the String keys "id" (the ad's id), "tapUrl" (link opened on a tap) and
 * "imageUrl" (the full-screen image). There is no ad network: sendCountExpandedAdOpened() posts
 * "id=&lt;id&gt;" to &lt;adservice.url&gt;/expanded/count only when the system property
 * adservice.url names an ad service.
 */
public class ZalterenAd implements Serializable {

	private final String mId;
	private final String mTapUrl;
	private final String mImageUrl;

	public ZalterenAd(HashMap map) {
		mId = string(map, "id");
		mTapUrl = string(map, "tapUrl");
		mImageUrl = string(map, "imageUrl");
	}

	private static String string(Map map, String key) {
		Object o = map.get(key);
		return o == null ? null : o.toString();
	}

	public String tapUrlString() {
		return mTapUrl;
	}

	/** The same image for any view size. */
	public String expandedContentImageURLForView(View view) {
		return mImageUrl;
	}

	public void sendCountExpandedAdOpened() {
		final String service = System.getProperty("adservice.url");
		if (service == null)
			return;
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(service + "/expanded/count").openConnection();
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(("id=" + mId).getBytes("UTF-8"));
					out.close();
					conn.getResponseCode();
					conn.disconnect();
				} catch (IOException e) {
					Log.d("ZalterenAd", "count not sent: " + e);
				}
			}
		}.start();
	}
}
