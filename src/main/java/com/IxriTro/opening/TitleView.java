/*
 * Draws the title screen from images owned by a TitleThread that starts in the constructor. onDraw
 * paints back, earth, red line, blue line, jet, ally and logo in that order, so later images cover
 * earlier ones. While the thread's active flag is set, each draw schedules the next about every 17
 * ms. pause, resume and end pass on to the thread; resume also resends the size and invalidates to
 * restart drawing.
 */
package com.IxriTro.opening;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.IxriTro.util.ResizeImage;

/**
 * タイトル画面ビュー
 * Draws the images that its TitleThread moves, and redraws itself while the thread is active.
 */
public class TitleView extends View {
	private TitleThread mThread;

	public TitleView(Context context, AttributeSet attr) {
		super(context, attr);
		mThread = new TitleThread(context);
		// Daemon, so the thread does not keep the process alive on exit.
		mThread.setDaemon(true);
		mThread.start();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mThread.setViewSize(new Rect(0, 0, w, h));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		draw(canvas, mThread.mImgBack);
		draw(canvas, mThread.mImgEarth);
		draw(canvas, mThread.mImgRedLine);
		draw(canvas, mThread.mImgBlueLine);
		draw(canvas, mThread.mImgJet);
		draw(canvas, mThread.mImgAlly);
		if ( mThread.mImgLogo != null ) {
			mThread.mImgLogo.draw(canvas, mThread.mLogoPaint);
		}
		if ( mThread.mIsActive ) {
			// 17 ms gives close to 60 frames a second; once mIsActive is false the loop stops
			// until resume calls invalidate.
			postInvalidateDelayed(17);
		}
	}

	private void draw(Canvas canvas, ResizeImage image) {
		if ( image != null ) {
			image.draw(canvas);
		}
	}

	public void pause() {
		mThread.pauseThread();
	}

	public void resume() {
		mThread.resumeThread();
		// pauseThread clears the view flag, so the size is handed over again.
		if ( getWidth() > 0 ) {
			mThread.setViewSize(new Rect(0, 0, getWidth(), getHeight()));
		}
		invalidate();
	}

	public void end() {
		mThread.endThread();
	}
}
