/*
 * Holds background stars in BaseManager's mObject slots as a singleton, moving and then drawing
 * each non-null slot in index order when called. isAddObject counts occupied slots so callers can
 * stop adding at MAX_OBJECTS. Position, size, shot and setPosition are empty because stars take no
 * part in hits or shots. release clears the singleton after the base release so a later
 * getInstance starts fresh.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.graphics.Canvas;

import com.IxriTro.util.Position;
import com.IxriTro.util.Size;

/**
 * 星（背景）マネージャークラス
 */
public class StarManager extends BaseManager {

	// 最大オブジェクト数
	public static final int MAX_OBJECTS = 30;

	private static StarManager mSelf = null;

	private StarManager(Context context) {
		super(context);
	}

	public static StarManager getInstance(Context context) {
		if( null == mSelf ) {
			mSelf = new StarManager(context);
		}
		return mSelf;
	}

	/**
	 * オブジェクト追加可能か調べるメソッド
	 * @return false:追加しない true:追加する
	 */
	public boolean isAddObject() {
		if(null != mObject) {
			int count = 0;
			for( int i = 0; i < mObject.length; i++ ) {
				if(null != mObject[i]) count++;
			}
			// E.g. 29 stars give true and 30 give false; a null array gives false.
			return (MAX_OBJECTS > count);
		}
		return false;
	}

	/**
	 * オブジェクトを動かすメソッド
	 */
	public void move() {
		if(null != mObject) {
			for( int i = 0; i < mObject.length; i++ ) {
				if(null != mObject[i]) {
					mObject[i].move();
				}
			}
		}
	}

	@Override
	public void shot() {
		return;
	}

	@Override
	public Position getPosition() {
		return null;
	}

	@Override
	public Size getSize() {
		return null;
	}

	/**
	 * 描画を行うメソッド
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if(null != mObject) {
			for( int i = 0; i < mObject.length; i++ ) {
				if(null != mObject[i]) {
					mObject[i].draw(canvas);
				}
			}
		}
	}

	@Override
	public void setPosition(Position position) {
		return;
	}

	@Override
	public void release() {
		super.release();
		if (null != mSelf) {
			mSelf = null;
		}
	}
}
