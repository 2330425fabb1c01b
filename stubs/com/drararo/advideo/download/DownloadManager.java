// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Holds the video download tasks; nothing here starts a download, so both lists stay as filled in this package. */
public class DownloadManager {
	private static DownloadManager mSelf;

	final Context mContext;
	final List<DownloadTask> mRunningTasks = new ArrayList<DownloadTask>();
	final List<DownloadTask> mFailedTasks = new ArrayList<DownloadTask>();

	private DownloadManager(Context context) {
		mContext = context.getApplicationContext();
	}

	/** Null until createInstance. */
	public static DownloadManager getInstance() {
		return mSelf;
	}

	public static DownloadManager createInstance(Context context) {
		mSelf = new DownloadManager(context);
		return mSelf;
	}

	/** A copy, safe to walk on the UI thread. */
	public synchronized List<DownloadTask> getRunningTasks() {
		return new ArrayList<DownloadTask>(mRunningTasks);
	}

	public synchronized List<DownloadTask> getFailedTasks() {
		return new ArrayList<DownloadTask>(mFailedTasks);
	}
}
