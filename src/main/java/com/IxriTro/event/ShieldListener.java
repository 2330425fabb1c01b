package com.IxriTro.event;

/**
 * Receives shield state as two ints, s and ms.
 */
public interface ShieldListener {
	public void setShield(int s, int ms);
}
