/*
 * Keeps the player's ship as the object in slot 0 of the inherited array and forwards position,
 * size, shield, image and power-up calls to it, doing nothing or returning null or 0 while the
 * array or that slot is empty. It also times firing: onDraw counts drawn frames, and isShot turns
 * true when firing is on and that count is a multiple of the shot interval, then restarts the
 * count. Because addObject fills the first free slot, the ship must be added before any other
 * object for the slot 0 casts to hold.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import com.IxriTro.parts.AllyBase;
import com.IxriTro.util.Position;
import com.IxriTro.util.Size;

/**
 * 自機を管理するクラス
 */
public class AllyManager extends BaseManager {
	private static AllyManager mSelf = null;
	private Position mTouchPosition = new Position();
	/**
	 * Frames drawn since the last shot; counted up in onDraw and reset to 0 in isShot.
	 */
	private int mFrame = 0;
	private int mShot = 1;

	private static final int SLOWEST_SHOT_FRAME = 9;
	private static final int FASTEST_SHOT_FRAME = 4;
	/**
	 * Frames between shots, kept within 4..9 by setShotSpeed; starts at the slowest value, 9.
	 */
	private int mShotSpeed = SLOWEST_SHOT_FRAME;

	private boolean mIsShot = false;

	private AllyManager(Context context) {
		super(context);
	}

	public void setPowerUp() {
		if(mObject != null) {
			AllyBase allyBase = (AllyBase)mObject[0];
			if(allyBase != null) {
				allyBase.setPowerUp();
			}
		}
	}

	/**
	 * インスタンスを取得する
	 * @param context
	 * @return
	 */
	public static AllyManager getInstance(Context context) {
		// The context is used only when the instance is first built; later calls return the same
		// object whatever context they pass.
		if(mSelf == null) {
			mSelf = new AllyManager(context);
		}
		return mSelf;
	}
	
	/**
	 * 連射数を設定する
	 * @param shotCount　連射数
	 */
	public void setShot(int shotCount) {
		mShot = shotCount;
	}
	
	/**
	 * 連射数を取得する
	 * @return 連射数
	 */
	public int getShot() {
		return mShot;
	}
	
	/**
	 * 弾を連射するスピードを設定する
	 * @param speed　速度
	 */
	public void setShotSpeed(int speed) {
 		// Clamps to the allowed range: 12 becomes 9, 2 becomes 4, and 6 stays 6.
 		if (speed > SLOWEST_SHOT_FRAME) {
			speed = SLOWEST_SHOT_FRAME;
		} else if(speed < FASTEST_SHOT_FRAME) {
			speed = FASTEST_SHOT_FRAME;
		}

		mShotSpeed = speed;
	}

	/**
	 * 連射に速度を取得する
	 * @return 連射速度
	 */
	public int getShotSpeed() {
		return mShotSpeed;
	}
	
	/**
	 * 自機を移動する
	 * @param position　座標
	 */
	public void move(Position position) {
		if(mObject != null) {
			AllyBase allyBase = (AllyBase)mObject[0];
			if(allyBase != null) {
				allyBase.setPosition(position);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(mObject != null) {
			AllyBase allyBase = (AllyBase)mObject[0];
			if(allyBase != null) {
				allyBase.draw(canvas);
				// The count only advances in frames where the ship was drawn, so shot timing stops
				// while slot 0 is empty.
				mFrame++;
			}
		}
	}
	
	/**
	 * タッチ座標を設定する
	 * @param position 座標
	 */
	public void setTouchPosition(Position position) {
		mTouchPosition = position;
	}

	/**
	 * タッチ座標を取得する
	 * @return タッチ座標
	 */
	public Position getTouchPosition() {
		return mTouchPosition;
	}

	@Override
	public Position getPosition() {
		Position position = null;
		if(mObject == null) {
			position = null;
		} else {
			AllyBase allyBase = (AllyBase)mObject[0];
			position = (mObject[0] == null) ? null : allyBase.getPosition();
		}

		return position;
	}

	@Override
	public void setPosition(Position position) {
		if(mObject != null) {
			AllyBase allyBase = (AllyBase)mObject[0];
			if(mObject[0] != null) {
				allyBase.setPosition(position);
			}
		}
	}

	@Override
	public Size getSize() {
		Size size = null;
		if(mObject == null) {
			size = new Size(0, 0);
		} else {
			AllyBase allyBase = (AllyBase)mObject[0];
			size = (mObject[0] == null) 
				? null : allyBase.getSize();
		}
		
		return size;
	}
	
	public boolean isShot() {
		boolean ret = false;

		// No shot is reported once the stage flags game over, whatever mIsShot holds.
		if(StageManager.getInstance().getGameOverFlag()) {
			return ret;
		}

		if(mIsShot) {
			// With mShotSpeed 4 this passes at mFrame 4, then 4 drawn frames after each reset; at
			// mFrame 0, as at start, it passes at once.
			if(mFrame % mShotSpeed == 0) {
				mFrame = 0;
				ret = true;
			}
		}
		
		return ret;
	}

	@Override
	public void shot() {
	}
	
	/**
	 * 自機オブジェクトを取得する
	 * @return 自機
	 */
	public AllyBase getObject() {
		return (mObject == null) ? null : (AllyBase)mObject[0];
	}

	/**
	 * シールドの耐久力を取得する
	 * @return シールドの耐久力
	 */
	public int getShield() {
		int ret = 0;
		if(mObject == null) {
			ret = 0;
		} else {
			AllyBase allyBase = (AllyBase)mObject[0];
			ret = (mObject[0] == null) ? 0 
					: allyBase.getPower();
		}
		
		return ret;
	}
	
	/**
	 * シールドの耐久力を設定する
	 * @param shield シールドの耐久力
	 */
	public void setShield(int shield) {
		if(mObject != null) {
			AllyBase allyBase = (AllyBase)mObject[0];
			if(mObject[0] != null) {
				allyBase.setPower(shield);
			}
		}
	}
	
	/**
	 * 自機の画像を変更する
	 * @param res
	 * @param key
	 */
	public void setImage(Resources res, int key) {
		if(mObject != null) {
			AllyBase allyBase = (AllyBase)mObject[0];
			if(mObject[0] != null) {
				allyBase.setAllyState(res, key);
			}
		}
	}

	/**
	 * 弾を発射するかどうかを設定する
	 * @param flag
	 */
	public void setShot(boolean flag) {
		mIsShot = flag;
	}

	@Override
	public void release() {
		super.release();

		// Dropping the instance makes the next getInstance build a fresh manager with an empty
		// array.
		if(mSelf != null) {
			mSelf = null;
		}
	}

}
