/*
 * Fetches the ad list on a background thread, sending a type-1 request with the device id and
 * parsing the reply into the manager's mAdsInfos. It stops at the first non-empty list or after
 * three tries.
 */
package com.drararo.advideo;

import java.io.InputStream;

class AdsFetchThread extends Thread {
	final VideoAdsManager manager;
	
	AdsFetchThread(VideoAdsManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		int retryCount = 0;
		while (true) {
			AdRequest request = new AdRequest(manager.mContext);
			request.type = 1;
			request.deviceId = DeviceInfo.getDeviceId(manager.mContext);
			InputStream is = VideoUtils.sendRequest(request, manager.mContext);
			if (is != null) {
				// Each parsed reply replaces the previous value, so after three failed tries
				// mAdsInfos holds whatever the last parse returned.
				manager.mAdsInfos = VideoUtils.parseAdsInfos(manager.mContext, is);
				if (manager.mAdsInfos != null && manager.mAdsInfos.size() > 0) {
					break;
				}
			}
			retryCount++;
			if (retryCount == 3) {
				break;
			}
		}
	}
}
