// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class VideoUtils {
	/** The ad service URL; unset means there is no ad service. */
	static final String SERVICE_PROPERTY = "adservice.url";
	/** Unsent feedback: key "feedback" holds text lines, key "adId,actionType" a click count. */
	static final String FEEDBACK_PREFS = "drararo_feedback";
	static final String FEEDBACK_KEY = "feedback";

	private static int mPlayState;

	/** Posts the request's fields as a form to the ad service; the reply body, or null. */
	static InputStream sendRequest(AdRequest request, Context context) {
		String url = System.getProperty(SERVICE_PROPERTY);
		if (url == null)
			return null;
		StringBuilder form = new StringBuilder("type=" + request.type + "&action=" + request.action);
		addField(form, "appId", request.appId);
		addField(form, "deviceId", request.deviceId);
		addField(form, "adId", request.adId);
		addField(form, "feedback", request.feedback);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			return connection.getInputStream();
		} catch (IOException e) {
			log("request failed: " + e);
			return null;
		}
	}

	private static void addField(StringBuilder form, String name, String value) {
		if (value != null)
			form.append('&').append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	/**
	 * Reads a JSON array of ads ({"id", "name", "score", "description", "duration", "size", "icon",
	 * "video"}) and closes the stream; null if it is not such an array.
	 */
	static List<AdInfo> parseAdsInfos(Context context, InputStream is) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) > 0)
				bytes.write(buffer, 0, n);
			is.close();
			JSONArray array = new JSONArray(bytes.toString("UTF-8"));
			List<AdInfo> ads = new ArrayList<AdInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				AdInfo ad = new AdInfo();
				ad.id = o.getInt("id");
				ad.name = o.getString("name");
				ad.score = o.optInt("score");
				ad.description = o.optString("description");
				ad.duration = o.optInt("duration");
				ad.size = o.optInt("size");
				ad.iconUrl = o.optString("icon", null);
				ad.videoUrl = o.optString("video", null);
				ads.add(ad);
			}
			return ads;
		} catch (IOException | JSONException e) {
			log("bad ad list: " + e);
			return null;
		}
	}

	/** Keeps feedback text for VideoReceiver to send later. */
	static synchronized void saveFeedback(Context context, String feedback) {
		SharedPreferences prefs = context.getSharedPreferences(FEEDBACK_PREFS, Context.MODE_PRIVATE);
		prefs.edit().putString(FEEDBACK_KEY, prefs.getString(FEEDBACK_KEY, "") + feedback + "\n").commit();
	}

	/** Keeps a click for VideoReceiver to send later, counting repeats of the same ad and action. */
	static synchronized void saveClickFeedback(Context context, int adId, int actionType, int count) {
		SharedPreferences prefs = context.getSharedPreferences(FEEDBACK_PREFS, Context.MODE_PRIVATE);
		String key = adId + "," + actionType;
		prefs.edit().putInt(key, prefs.getInt(key, 0) + count).commit();
	}

	static void log(String message) {
		Log.d("advideo", message);
	}

	/** 1 = playing. */
	static void setPlayState(int state) {
		mPlayState = state;
	}

	/** The ad's own folder, as VideoAdAdapter.getIconPath: <external storage>/download/video/<id>/. */
	static File adFile(AdInfo adInfo, String name) {
		return new File(Environment.getExternalStorageDirectory() + "/download/video/" + adInfo.id, name);
	}

	static boolean hasIcon(AdInfo adInfo) {
		return adFile(adInfo, "icon.png").exists();
	}

	static boolean isDownloaded(AdInfo adInfo) {
		return adFile(adInfo, "video.mp4").exists();
	}

	/** A file path, or an assets path when fromAssets; null if it can't be read. */
	static Bitmap loadBitmap(Context context, String path, boolean fromAssets) {
		if (!fromAssets)
			return BitmapFactory.decodeFile(path);
		try {
			InputStream in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
