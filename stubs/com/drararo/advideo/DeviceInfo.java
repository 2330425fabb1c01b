// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

import android.content.Context;
import android.provider.Settings;

class DeviceInfo {

	static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
