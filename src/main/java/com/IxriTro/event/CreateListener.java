package com.IxriTro.event;

/**
 * Called when the game's surface has been created.
 */
public interface CreateListener {
	public void onCreate();
}
