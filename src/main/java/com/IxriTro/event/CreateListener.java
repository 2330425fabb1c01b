package com.IxriTro.event;

/**
 * Single-method callback named onCreate; takes no arguments.
 */
public interface CreateListener {
	public void onCreate();
}
