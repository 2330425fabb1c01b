package com.IxriTro.parts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.IxriTro.util.Position;
import com.IxriTro.util.Random;
import com.IxriTro.util.Size;

/**
 * A background star: a square of 1-3 pixels painted in a random grey. It has no image; bigger
 * stars fall faster (their size in pixels a frame), for depth.
 */
public class Star extends BaseObject {

	private Paint mPaint = new Paint();

	/**
	 * A star at a copy of pos (the first stars, made before the screen rect exists).
	 */
	public Star(Position pos) {
		mPosition = new Position(pos);
		// init does not touch the position, so this order is free.
		init();
	}
	/**
	 * A star at a random x just above the rect.
	 */
	public Star(Rect screenRect) {
		// init runs first because the y below uses the size it picks.
		init();
		// x ranges from 0 to right-1. y puts the star just above the top by its own size.
		mPosition.x = Random.getInstance().nextInt(screenRect.right);
		mPosition.y = -mSize.mHeight;
	}
	private void init() {
		int size = Random.getInstance().nextInt(3)+1;
		mSize = new Size(size, size);
		// Grey ranges from 100 to 255, so no star is darker than 100 and no channel passes 255.
		int grey = 100+Random.getInstance().nextInt(156);
		mPaint.setColor(Color.rgb(grey, grey, grey));
		calcDirection();
	}
	@Override
	protected void calcDirection() {
		mDirection.dx = 0;
		// A 1-pixel star falls 1 pixel a frame, and a 3-pixel star falls 3.
		mDirection.dy = mSize.mHeight;
	}
	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(mPosition.x, mPosition.y, mPosition.x+mSize.mWidth, mPosition.y+mSize.mHeight, mPaint);
	}
}
