package com.IxriTro.util;

/**
 * フレームレート管理クラス
 */
public class FPSManager {

	private long mFrameTime;
	private long mNextTime = 0;

	/**
	 * @param fps frames per second; 30 gives a frame every 33 ms
	 */
	public FPSManager(int fps) {
		// Integer division: 30 fps gives 33 ms. An fps of 0 throws ArithmeticException.
		mFrameTime = 1000 / fps;
	}

	/**
	 * Marks the start of a frame. The frame is due one period after the previous due time, so a
	 * small overshoot is carried over; after a long stall it restarts from now.
	 */
	public void startFrame(long now) {
		// mNextTime 0 means no frame has started yet.
		if(mNextTime == 0 || now - mNextTime > mFrameTime) {
			mNextTime = now;
		}
		// Example: if the frame was due at 100 and starts at 105, the next is due at 133.
		mNextTime += mFrameTime;
	}

	/**
	 * @return true once the frame period started by startFrame has passed
	 */
	public boolean checkArrival(long now) {
		return now >= mNextTime;
	}
}
