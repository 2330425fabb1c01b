package com.IxriTro.event;

/**
 * Receives a new score value as a plain int.
 */
public interface ScoreListener {
	public void setScore(int s);
}
