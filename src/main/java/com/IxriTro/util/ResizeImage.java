package com.IxriTro.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An image placed in the 480x800 design space. The bitmap is scaled by the rates once, and the
 * position is scaled by them when drawn.
 */
public class ResizeImage {

	private Bitmap mImage;
	private int mX, mY;
	private float mRateX, mRateY;

	public ResizeImage(Bitmap bmp, int x, int y, float rateX, float rateY) {
		mRateX = rateX;
		mRateY = rateY;
		// createScaledBitmap throws for a size of 0. A 1-pixel edge at rate 0.5 would otherwise
		// round to 0.
		int width = Math.max(1, (int)(bmp.getWidth() * rateX));
		int height = Math.max(1, (int)(bmp.getHeight() * rateY));
		mImage = Bitmap.createScaledBitmap(bmp, width, height, true);
		// The scaled result can be the source itself. Otherwise the source is recycled, so callers
		// must not reuse bmp.
		if(mImage != bmp) {
			bmp.recycle();
		}
		setPos(x, y);
	}

	/**
	 * @param x design-space x
	 * @param y design-space y
	 */
	public void setPos(int x, int y) {
		mX = x;
		mY = y;
	}

	public void draw(Canvas canvas) {
		draw(canvas, null);
	}

	public void draw(Canvas canvas, Paint paint) {
		// Example: at rate 2.25, design x 100 is drawn at 225.
		canvas.drawBitmap(mImage, mX * mRateX, mY * mRateY, paint);
	}

	public void recycle() {
		mImage.recycle();
	}
}
