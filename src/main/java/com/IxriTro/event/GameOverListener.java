/*
 * Callback interface declaring one no-argument method, gameOver, for implementers.
 */
package com.IxriTro.event;

public interface GameOverListener {
	public void gameOver();
}
