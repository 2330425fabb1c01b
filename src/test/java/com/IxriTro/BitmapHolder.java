/*
 * Supplies a SurfaceHolder whose canvas draws into an in-memory ARGB bitmap, so a game loop can
 * render without a device surface. lockCanvas takes a reentrant lock, and unlockCanvasAndPost
 * counts the frame and releases that lock, so each lock must be paired with one post. save takes
 * the same lock, so it waits for a frame being drawn to finish. The callback, size and format
 * methods do nothing, getSurface gives null and getSurfaceFrame reports the bitmap's bounds.
 */
package com.IxriTro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/** Test holder for StageView: lockCanvas draws on a Bitmap (Robolectric's own holder gives no canvas). */
public class BitmapHolder implements SurfaceHolder {
	public final Bitmap bitmap;
	/**
	 * The drawing thread increments this and test threads poll it, hence volatile.
	 */
	public volatile int posted;
	private final ReentrantLock mLock = new ReentrantLock();

	public BitmapHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public Canvas lockCanvas() {
		mLock.lock();
		// Gives a fresh Canvas each frame over the same bitmap, so a frame's pixels stay until
		// they are drawn over.
		return new Canvas(bitmap);
	}

	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
		// Counted while the lock is still held, so save never runs between a frame's drawing and
		// its count.
		posted++;
		mLock.unlock();
	}

	/** Writes the last whole frame as PNG. */
	public void save(File file) throws IOException {
		mLock.lock();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			mLock.unlock();
		}
	}

	public void addCallback(Callback callback) {}
	public void removeCallback(Callback callback) {}
	public boolean isCreating() { return false; }
	public void setType(int type) {}
	public void setFixedSize(int width, int height) {}
	public void setSizeFromLayout() {}
	public void setFormat(int format) {}
	public void setKeepScreenOn(boolean screenOn) {}
	public Surface getSurface() { return null; }
	public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
}
