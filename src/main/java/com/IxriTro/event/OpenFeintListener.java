package com.IxriTro.event;

/**
 * Sends a score, passed as a String rather than a number.
 */
public interface OpenFeintListener {
	public void send(String score);
}
