/*
 * Callback interface declaring one no-argument method, defeatBoss, for implementers.
 */
package com.IxriTro.event;

public interface BossDefeatListener {
	public void defeatBoss();
}
