/*
 * Keeps score and text messages as one shared collection: move advances each live slot, onDraw
 * paints it, and deleteObject nulls the slots whose message no longer shows. Null slots are
 * skipped, and a null array makes each loop do nothing. The single-object methods do nothing or
 * return null.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.graphics.Canvas;

import com.IxriTro.parts.Message;
import com.IxriTro.util.Position;
import com.IxriTro.util.Size;

/**
 * クラス名：メッセージマネージャー
 * クラスの説明：Messageのオブジェクトの集合体
 */
public class MessageManager extends BaseManager {

	private static MessageManager mSelf = null;

	private Context mContext;

	private MessageManager(Context context) {
		super(context);
		mContext = context;
	}

	/***
	 * 自身のインスタンスを返す事により、staticメソッドではなく、インスタンスメソッドの様に振る舞う
	 * @param context
	 */
	public static MessageManager getInstance(Context context) {
		// The context counts only on the first call; later calls return the cached instance,
		// whatever context they pass, until release clears it.
		if( null == mSelf ) {
		mSelf = new MessageManager(context);
		}
		return mSelf;
	}

	public Context getContext() {
		return mContext;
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

	/**
	 * 処理なし
	 */
	@Override
	public void shot() {
		return;
	}

	/**
	 * 処理なし
	 */
	@Override
	public Position getPosition() {
		return null;
	}

	/**
	 * 処理なし
	 */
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

	/**
	 * 処理なし
	 */
	@Override
	public void setPosition(Position position) {
		return;
	}

	/**
	 * showMessageがfalseになったオブジェクトを削除する
	 */
	public void deleteObject() {

		if(null != mObject) {
			for( int i = 0; i < mObject.length; i++ ) {

				// Every stored object must be a Message here, or this cast throws
				// ClassCastException.
				Message message = (Message)mObject[i];

				if (null != message) {
					if (!message.isShowMessage()) mObject[i] = null;
				}
			}
		}
	}

	/**
	 * 終了処理メソッド
	 */
	@Override
	public void release() {

		super.release();

		if (null != mSelf) {
			mSelf = null;
		}
	}
}
