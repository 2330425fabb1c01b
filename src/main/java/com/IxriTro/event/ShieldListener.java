package com.IxriTro.event;

/**
 * Receives the ally's shield and shot speed.
 */
public interface ShieldListener {
	public void setShield(int shield, int shotSpeed);
}
