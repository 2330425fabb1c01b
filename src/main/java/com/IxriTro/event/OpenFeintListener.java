package com.IxriTro.event;

/**
 * Sends the key of an achievement that has been unlocked.
 */
public interface OpenFeintListener {
	public void send(String key);
}
