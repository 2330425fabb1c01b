package com.IxriTro.event;

/**
 * Receives the score gained since the last call.
 */
public interface ScoreListener {
	public void setScore(int gain);
}
