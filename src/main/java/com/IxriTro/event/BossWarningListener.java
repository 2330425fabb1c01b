/*
 * Callback interface declaring one no-argument method, bossWarning, for implementers.
 */
package com.IxriTro.event;

public interface BossWarningListener {
	public void bossWarning();
}
