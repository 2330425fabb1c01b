/*
 * Sends one click feedback record for an ad on a background thread. The type-2 request carries the
 * ad id, the action as a byte and an "adId,action,1" string, plus the manager's properties. When
 * no stream comes back, the record is stored through saveClickFeedback for a later send.
 */
package com.drararo.advideo;

import java.io.IOException;
import java.io.InputStream;

class ClickFeedbackThread extends Thread {
	
	final VideoAdsManager manager; 
	final int actionType;
	final int adId;
	
	ClickFeedbackThread(VideoAdsManager manager,int adId, int actionType) {
		this.manager = manager;
		this.adId = adId;
		this.actionType = actionType;
	}

	@Override
	public void run() {
		AdRequest request = new AdRequest(manager.mContext);
		request.type = 2;
		request.adId = "" + adId;
		// The cast keeps only the low 8 bits, so an actionType of 300 is sent as 44, while the
		// feedback string keeps 300.
		request.action = ((byte)actionType);
		request.feedback = (adId + "," + actionType + ",1");

		manager.setProperties(request);
		InputStream is = VideoUtils.sendRequest(request, manager.mContext);
		if (is == null) {
			VideoUtils.saveClickFeedback(manager.mContext, adId, actionType, 1);
		} else {
			byte[] buffer = new byte[1024];
			try {
				int i = is.read(buffer);
				// Only a first byte of 0 counts as success; any other reply, or a failed read, is
				// stored again.
				if ((i > 0) && (buffer[0] == 0))
					VideoUtils.log("feedback success!");
				else
					VideoUtils.saveClickFeedback(manager.mContext, adId, actionType, 1);
			} catch (IOException e) {
				e.printStackTrace();
				VideoUtils.saveClickFeedback(manager.mContext, adId, actionType, 1);
			} finally {
				// The stream is non-null on this branch, so it is closed after success, a failed
				// reply or a read error alike.
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
