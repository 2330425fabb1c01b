/*
 * Keeps rock objects in BaseManager's mObject slots as a singleton, moving and drawing each
 * non-null slot in index order. It caps the initial background rocks at MAX_OBJECTS, rejects new
 * rocks that overlap existing ones, and lets callers read or clear slots by index, with
 * out-of-range indices ignored. isHit tests destroyable rocks against the ship: a hit lowers the
 * ship's power by one and empties the slot, and power below zero sets the shared game-over flag.
 * Position, size, shot and setPosition do nothing here.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import com.IxriTro.parts.AllyBase;
import com.IxriTro.parts.AllyExplode;
import com.IxriTro.parts.BaseObject;
import com.IxriTro.parts.RockBase;
import com.IxriTro.parts.ShieldExplode;
import com.IxriTro.util.EffectSoundFrequency;
import com.IxriTro.util.HitObject;
import com.IxriTro.util.Position;
import com.IxriTro.util.Size;

/**
 * 岩（隕石）マネージャークラス
 */
public class RockManager extends BaseManager {

	// 最初に配置する背景の岩の最大数
	public static final int MAX_OBJECTS = 3;

	/**
	 * Cleared by release so the next getInstance builds a fresh manager.
	 */
	private static RockManager mSelf = null;

	private RockManager(Context context) {
		super(context);
	}

	public static RockManager getInstance(Context context) {
		if( null == mSelf ) {
			mSelf = new RockManager(context);
		}
		return mSelf;
	}

	/**
	 * オブジェクト追加可能か調べるメソッド. Only caps the initial background rocks; falling rocks are
	 * added without this check.
	 * @return false:追加しない true:追加する
	 */
	public boolean isAddObject() {
		// A null array returns false, so nothing is added before the slots exist.
		if(null != mObject) {
			int count = 0;
			for( int i = 0; i < mObject.length; i++ ) {
				if(null != mObject[i]) count++;
			}
			// E.g. two occupied slots give 3 > 2, true; three give false.
			return (MAX_OBJECTS > count);
		}
		return false;
	}

	/**
	 * 既存の岩と重なっているか調べるメソッド
	 * @param rock 追加予定の岩
	 * @return true:重なっている false:重なっていない
	 */
	public boolean isOverlappedRock(RockBase rock) {
		if(null != mObject) {
			for( int i = 0; i < mObject.length; i++ ) {
				if(null != mObject[i]) {
					// Overlap with any existing rock, background or falling, rejects the new one.
					if(HitObject.isHit(rock.getPosition(), rock.getSize(), mObject[i].getPosition(), mObject[i].getSize())) {
						return true;
					}
				}
			}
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

	/**
	 * ID指定で対象のインスタンス取得
	 * @param index ID指定
	 * @return 取得したインスタンス　情報なければnull
	 */
	public BaseObject getObject(int index) {
		if(mObject == null) {
			return null;
		}
		BaseObject object = null;
		try {
			// Array access throws ArrayIndexOutOfBoundsException, a subclass of the caught type,
			// so a bad index returns null.
			object = mObject[index];
		} catch (IndexOutOfBoundsException e) {
			//範囲外の情報の場合は無視する
		}
		return object;
	}

	/**
	 * IDで指定して対象を削除する。
	 * @param index ID指定
	 */
	public void deleteObject(int index) {
		if(mObject != null) {
			try {
				mObject[index] = null;
			} catch(IndexOutOfBoundsException e) {
				//範囲外の場合は無視する
			}
		}
	}

	/**
	 * 各種エフェクト音再生
	 * @param sound 再生対象
	 */
	public void playEffectSound(EffectSoundFrequency sound) {
		super.playEffect(sound);
	}

	/**
	 * 自機との接触判定. Only rocks that can be destroyed collide; the background rock does not. A
	 * rock that hits the ship costs one shield and breaks, so it is removed.
	 * @param allyManager 判定対象の自機
	 * @return true:接触あり false:接触なし
	 */
	public boolean isHit(AllyManager allyManager) {
		// After game over no rock can hit, so power is not lowered again and no second explosion
		// is made.
		if(StageManager.getInstance().getGameOverFlag()) {
			return false;
		}

		if(mObject != null && allyManager != null) {
			AllyBase target = allyManager.getObject();
			if(target == null) {
				return false;
			}

			for(int i = 0; i < mObject.length; ++i) {
				// The cast assumes every slot holds a RockBase.
				RockBase rock = (RockBase)mObject[i];
				if(rock != null && rock.isDestroy()) {
					Position pos2 = rock.getPosition();
					Size size2 = rock.getSize();
					// Only the first rock hit in index order counts per call, since every hit path
					// returns at once.
					if(HitObject.isHit(pos2, size2, target.getPosition(), target.getSize())) {
						target.gainPower(-1);
						mObject[i] = null;
						// E.g. a hit at power 0 leaves -1, game over; a hit at power 1 leaves 0,
						// the last-shield image below.
						if(target.getPower() < 0) {
							EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Ally_Destroy);
							StageManager.getInstance().setGameOverFlag(true);
							// Image code 0 here; the surviving last-shield case uses 1, with bit
							// 0x10 added only in nightmare mode.
							allyManager.setImage(mContext.getResources(), 0);
							ExplodeManager.getInstance(mContext).addObject(new AllyExplode(target.getPosition(), mContext));
							return true;
						}
						// A surviving hit explodes at the rock's position, not the ship's.
						ExplodeManager.getInstance(mContext).addObject(new ShieldExplode(pos2, mContext));
						if(target.getPower() == 0) {
							if(StageManager.getInstance().getNightMareFlag()) {
								allyManager.setImage(mContext.getResources(), 0x10 | 1);
							} else {
								allyManager.setImage(mContext.getResources(), 1);
							}
						}
						// Vibration happens only on a surviving hit; the game-over path returns
						// before it.
						Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(100);
						return true;
					}
				}
			}
		}
		return false;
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
