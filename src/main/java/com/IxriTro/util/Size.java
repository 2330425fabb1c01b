/*
 * Width and height as public fields, read directly; Star replaces its own Size.
 */
package com.IxriTro.util;

/**
 * サイズクラス
 */
public class Size {
	public int mWidth;
	public int mHeight;

	public Size() {
		mWidth = 0;
		mHeight = 0;
	}

	public Size(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
