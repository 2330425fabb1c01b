/*
 * Adapts the receiver to Runnable, so running it just calls process.
 */
package com.drararo.advideo;

class ReceiverRunnable implements Runnable {
	
	final VideoReceiver receiver;
	
	ReceiverRunnable(VideoReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		this.receiver.process();
	}
	
}
