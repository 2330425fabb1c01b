package com.IxriTro.event;

/**
 * Called on every pass of the game loop, so the listener can follow the pause state.
 */
public interface PauseListener {
	public void pause();
}
