/*
 * Keeps the planet background objects as one shared collection, capped at one live planet. add
 * registers a planet only when isAddObject finds room; move and onDraw then run over the non-null
 * slots. The single-object methods do nothing or return null, and release clears the cached
 * instance.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.graphics.Canvas;

import com.IxriTro.parts.PlanetBase;
import com.IxriTro.util.Position;
import com.IxriTro.util.Size;

/**
 * 惑星マネージャークラス
 */
public class PlanetManager extends BaseManager {

	// 最大オブジェクト数
	public static final int MAX_OBJECTS = 1;

	private static PlanetManager mSelf = null;

	private PlanetManager(Context context) {
		super(context);
	}

	/***
	 * 自身のインスタンスを返す事により、staticメソッドではなく、インスタンスメソッドの様に振る舞う
	 * @param context
	 */
	public static PlanetManager getInstance(Context context) {
		// The context counts only on the first call; later calls return the cached instance
		// whatever context they pass.
		if( null == mSelf ) {
			mSelf = new PlanetManager(context);
		}
		return mSelf;
	}

	/**
	 * オブジェクト追加処理
	 */
	public void add(PlanetBase planetBase) {

		/* オブジェクトが追加可能かチェックする */
		if (isAddObject()) {
			/*　オブジェクトを追加する */
			super.addObject(planetBase);
		}

		return;
	}

	/**
	 * オブジェクト追加可能か調べるメソッド
	 * @return false:追加しない true:追加する
	 */
	public boolean isAddObject() {
		if(null != mObject) {
			int count = 0;
			// Counts live slots: with one planet present, count is 1 and 1 > 1 is false, so add
			// refuses a second planet.
			for( int i = 0; i < mObject.length; i++ ) {
				if(null != mObject[i]) count++;
			}
			return (MAX_OBJECTS > count);
		}
		// With no array there is nowhere to store a planet, so add does nothing.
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
