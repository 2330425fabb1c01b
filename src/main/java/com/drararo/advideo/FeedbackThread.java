package com.drararo.advideo;

import java.io.IOException;
import java.io.InputStream;

class FeedbackThread extends Thread {
	
	final VideoAdsManager manager;
	final String feedbackData;

	FeedbackThread(VideoAdsManager manager, String data) {
		this.manager = manager;
		feedbackData = data;
	}

	@Override
	public void run() {
		// Sends stored or pending feedback text as a type-2 request.
		AdRequest request = new AdRequest(manager.mContext);
		request.type = 2;
		request.feedback = feedbackData;

		manager.setProperties(request);
		InputStream is = VideoUtils.sendRequest(request, manager.mContext);

		if (is == null) {
			VideoUtils.saveFeedback(manager.mContext, feedbackData);
		} else {
			byte[] buffer = new byte[3];
			try {
				int i = is.read(buffer);
				// A first response byte of 0 counts as success; otherwise, or when the read fails,
				// the data is saved again for a later send.
				if ((i > 0) && (buffer[0] == 0)) {
					VideoUtils.log("feedback success!");
				} else {
					VideoUtils.saveFeedback(manager.mContext, feedbackData);
				}
			} catch (IOException e) {
				e.printStackTrace();
				VideoUtils.saveFeedback(manager.mContext, feedbackData);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
