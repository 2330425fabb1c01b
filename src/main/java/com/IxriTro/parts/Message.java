package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.IxriTro.util.Position;

/**
 * A score popup: its text floats up 2 pixels a frame and is shown for SHOW_FRAME frames.
 */
public class Message extends BaseObject {

	//表示するフレーム数
	private static final int SHOW_FRAME = 30;
	private Paint mPaint = new Paint();
	private int mFrame;

	/**
	 * The text is drawn at a copy of pos, 16dp high.
	 */
	public Message(Position pos, Context con, String message) {
		mPosition = new Position(pos);
		setMessage(message);
		mPaint.setColor(Color.YELLOW);
		mPaint.setAntiAlias(true);
		// Text size is in pixels, so 16 is scaled by density: density 2 gives 32.
		mPaint.setTextSize(16*con.getResources().getDisplayMetrics().density);
		mFrame = 0;
		calcDirection();
	}
	@Override
	public void move() {
		// Counting before the move gives exactly SHOW_FRAME moves, rising 60 pixels in all.
		mFrame ++;
		super.move();
	}
	@Override
	protected void calcDirection() {
		mDirection.dx = 0;
		mDirection.dy = -2;
	}
	@Override
	public void draw(Canvas canvas) {
		// drawText's y is the text baseline, so the text sits above mPosition.y.
		canvas.drawText(mMessage, mPosition.x, mPosition.y, mPaint);
	}
	/**
	 * False once the message has moved SHOW_FRAME times; the manager then removes it.
	 */
	public boolean isShowMessage() {
		return mFrame < SHOW_FRAME;
	}
}
