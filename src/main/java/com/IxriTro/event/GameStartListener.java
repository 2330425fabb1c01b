/*
 * Callback interface with two no-argument methods, ready and readyEnd, to implement.
 */
package com.IxriTro.event;

public interface GameStartListener {
	public void ready();
	public void readyEnd();
}
