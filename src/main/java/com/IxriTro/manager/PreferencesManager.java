package com.IxriTro.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps settings that outlive a game in SharedPreferences: whether nightmare mode is unlocked.
 */
public class PreferencesManager {
	private static final String PREF_KEY = "com.IxriTro.preferences_manager.pref_key";
	public static final String NIGHTMARE_FLAG = "com.IxriTro.preferences_manager.nightmare_flag";

	private static PreferencesManager mSelf = null;

	private SharedPreferences mPref;
	/**
	 * One Editor is kept for the instance's lifetime. Each setter commits at once.
	 */
	private SharedPreferences.Editor mEdit;

	private PreferencesManager(Context context) {
		mPref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
		mEdit = mPref.edit();
	}

	public static PreferencesManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new PreferencesManager(context);
		}
		return mSelf;
	}

	/**
	 * Stores whether nightmare mode is unlocked, written at once with commit.
	 */
	public void setNightMareFlag(boolean flag) {
		mEdit.putBoolean(NIGHTMARE_FLAG, flag);
		mEdit.commit();
	}

	/**
	 * @return true once a normal game has cleared stage 6
	 */
	public boolean getNightMareFlag() {
		// Defaults to false when the value was never written.
		return mPref.getBoolean(NIGHTMARE_FLAG, false);
	}

	public void release() {
		// Only the cached instance is dropped. The stored values stay in SharedPreferences.
		mSelf = null;
	}
}
