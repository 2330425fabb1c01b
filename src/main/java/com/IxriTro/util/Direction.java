package com.IxriTro.util;

/**
 * 移動ベクトルクラス. Pixels per frame; an object that never sets it stands still.
 */
public class Direction {
	/**
	 * Screen y grows downward, so a positive dy moves an object down.
	 */
	public int dx = 0;
	public int dy = 0;
}
