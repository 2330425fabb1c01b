package com.IxriTro.util;

/**
 * 位置クラス
 */
public class Position {
	public int x;
	public int y;

	public Position() {
		x = 0;
		y = 0;
	}

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Copy constructor: the new position can be shifted without moving the original.
	 */
	public Position(Position position) {
		// A null position throws NullPointerException here.
		x = position.x;
		y = position.y;
	}
}
