// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Downloads an ad's icon (its URL taken relative to the ad service) to where VideoUtils.hasIcon looks, and shows it. */
class IconLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final VideoAdAdapter adapter;
	final int position;
	final AdInfo adInfo;
	final ImageView imageView;

	IconLoadTask(VideoAdAdapter adapter, int position, AdInfo adInfo, ImageView imageView) {
		this.adapter = adapter;
		this.position = position;
		this.adInfo = adInfo;
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		String service = System.getProperty(VideoUtils.SERVICE_PROPERTY);
		if (service == null || adInfo.iconUrl == null)
			return null;
		File file = VideoUtils.adFile(adInfo, "icon.png");
		try {
			URLConnection connection = new URL(new URL(service), adInfo.iconUrl).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
		} catch (IOException e) {
			VideoUtils.log("icon failed: " + e);
			return null;
		}
		return VideoUtils.loadBitmap(adapter.context, file.getPath(), false);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null) {
			if (adapter.bitmapCache != null)
				adapter.bitmapCache.remove(position);	// a later bind tries again
			return;
		}
		if (adapter.bitmapCache != null)
			adapter.bitmapCache.put(position, bitmap);
		imageView.setImageBitmap(bitmap);
	}
}
