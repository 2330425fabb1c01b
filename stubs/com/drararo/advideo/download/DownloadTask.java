// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo.download;

/** One video download; the tag is the ad it belongs to. */
public class DownloadTask {
	/** 0/1 = waiting, 2 = downloading. */
	int mState;
	Object mTag;
	int mDownloadedSize;
	int mTotalSize;

	public Object getTag() {
		return mTag;
	}

	public int getState() {
		return mState;
	}

	public int getDownloadedSize() {
		return mDownloadedSize;
	}

	public int getTotalSize() {
		return mTotalSize;
	}
}
