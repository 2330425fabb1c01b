package com.openfeint;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the achievements service: records and logs each achievement id it is sent.
 */
public class OpenFeint {

	private static final List<String> mUnlocked = new ArrayList<String>();

	public static synchronized void unlockAchievement(String id) {
		Log.i("OpenFeint", "achievement " + id);
		mUnlocked.add(id);
	}

	/** The ids sent so far, oldest first. */
	public static synchronized List<String> getUnlocked() {
		return new ArrayList<String>(mUnlocked);
	}
}
