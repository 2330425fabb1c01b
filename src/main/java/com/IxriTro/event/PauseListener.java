package com.IxriTro.event;

/**
 * Callback requesting a pause; takes no arguments and returns nothing.
 */
public interface PauseListener {
	public void pause();
}
