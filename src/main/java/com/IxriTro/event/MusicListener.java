/*
 * Callbacks to play a resource id with optional looping, and to stop, suspend, resume.
 */
package com.IxriTro.event;

public interface MusicListener {
	public void playMusic(int resId, boolean loop);
	public void stopMusic();
	public void suspend();
	public void resume();
}
