/*
 * Holds the item objects as one shared collection and settles what happens when the player picks
 * them up. Each frame, move and onDraw run over the live slots. hit tests every item against the
 * player object, applies that item's effect through the player, voice and sound managers, shows
 * any score as a message, and clears the item's slot, returning the summed score. The Rainbow item
 * calls destroyEnemy, which turns non-boss enemies into point items and explosions, turns their
 * bullets into star items, and removes the enemies. The index-based accessors swallow out-of-range
 * indexes.
 */
package com.IxriTro.manager;

import android.content.Context;
import android.graphics.Canvas;

import com.IxriTro.R;
import com.IxriTro.parts.AllyBase;
import com.IxriTro.parts.BaseObject;
import com.IxriTro.parts.BulletBase;
import com.IxriTro.parts.EnemyBase;
import com.IxriTro.parts.EnemyBullet_Type1;
import com.IxriTro.parts.EnemyExplode;
import com.IxriTro.parts.ItemBase;
import com.IxriTro.parts.Message;
import com.IxriTro.parts.PointItem;
import com.IxriTro.parts.StarItem_Green;
import com.IxriTro.parts.StarItem_Orange;
import com.IxriTro.parts.StarItem_Pink;
import com.IxriTro.parts.StarItem_Purple;
import com.IxriTro.parts.StarItem_Red;
import com.IxriTro.parts.StarItem_Yellow;
import com.IxriTro.util.EffectSoundFrequency;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.HitObject;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;
import com.IxriTro.util.Size;
import com.IxriTro.util.Voice;

public class ItemManager extends BaseManager {

	/**
	 * Cached single instance; release clears it so the next getInstance builds a new manager.
	 */
	private static ItemManager mSelf = null;

	private Context mContext;

	private ItemManager(Context context) {
		super(context);
		mContext = context;
	}

	public static ItemManager getInstance(Context context) {
		// The context counts only on the first call; later calls return the cached instance
		// whatever context they pass.
		if( null == mSelf ) {
		mSelf = new ItemManager(context);
		}
		return mSelf;
	}

	public Context getContext() {
		return mContext;
	}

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

	/**
	 * Returns null when the array is null, the slot is empty, or the index is out of range,
	 * negative included, because the array exception is caught.
	 */
	public Position getPosition(int index) {

		Position position = null;

		if (null != mObject) {
			try {
				BaseObject object = mObject[index];
				if (null != object) {
					position = object.getPosition();
				}
			} catch (IndexOutOfBoundsException e) {}
		}
		return position;
	}

	@Override
	public Size getSize() {
		return null;
	}

	/**
	 * Same null rules as getPosition(int): null array, empty slot or bad index all give null.
	 */
	public Size getSize(int index) {

		Size size = null;

		if (null != mObject) {
			try {
				BaseObject object = mObject[index];
				if (null != object) {
					size = object.getSize();
				}
			} catch (IndexOutOfBoundsException e) {}
		}
		return size;
	}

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

	/**
	 * An empty slot, null array or out-of-range index leaves everything unchanged.
	 */
	public void setPostion(int index, Position position) {
		if (null != mObject) {
			try {
				BaseObject object = mObject[index];
				if (null != object) {
					object.setPosition(position);
				}
			} catch (IndexOutOfBoundsException e) {}
		}
	}

	/**
	 *	アイテムが取得された時の処理
	 */
	public int hit(AllyManager allyManager) {

		// score holds the value of the item being handled and is reset for each pickup; total sums
		// all pickups in this call and is the value returned.
		int score = 0;
		int total = 0;	/* 取得したアイテムの得点の合計 */

		/* 空チェック */
		if ((null == mObject) || (null == allyManager)) {
			// Returns 0 without touching any item when either collection is missing.
			return score;
		}

		/* ゲームオーバーになっているかチェック */
		if (StageManager.getInstance().getGameOverFlag()) {
			// Once the game is over, items are not collected and stay in their slots.
			return score;
		}

		/* プレイヤーオブジェクトを取得する */
		AllyBase allyBase = allyManager.getObject();
		// With no player object, nothing is collected and 0 is returned.
		if (null != allyBase) {

			/* アイテムオブジェクト全件に対して繰り返し判定を行う */
			for( int i = 0; i < mObject.length; i++ ) {

				// Every stored object must be an ItemBase, or this cast throws ClassCastException.
				ItemBase itemBase = (ItemBase)mObject[i];

				if(null != itemBase) {
					/* アイテムの位置・サイズを取得する */
					Position position1 = itemBase.getPosition();
					Size     size1     = itemBase.getSize();
					/* プレイヤーの位置・サイズを取得する */
					Position position2 = allyBase.getPosition();
					Size     size2     = allyBase.getSize();

					/* プレイヤーとアイテムが接触しているかチェックする */
					if (HitObject.isHit(position1,size1,position2,size2)) {
						// Reset so the previous item's value is not reused for this one.
						score = 0;

						/* 取得したアイテムのIDを取得する */
						int id = itemBase.getItem().ordinal();

						/* 取得したアイテムごとの処理を行う */
						AchievementManager.getInstance().addItemNum(id);
						// The ordinal maps back to the same Item constant, so the switch keys on
						// the picked-up item's kind.
						switch(Item.values()[id]) {

							// The code treats a lower shot-speed value as faster fire; if
							// setShotSpeed leaves the value unchanged, as at its limit, the pickup
							// pays a 1000 bonus instead.
							case SpeedUp:	/* 連射速度アップ */
							{
								/* 現在の連射速度を保存する */
								int val = allyManager.getShotSpeed();
								/* 現在の連射速度を早くする */
								allyManager.setShotSpeed(val-1);
								/* 既に連射速度最大だった場合ボーナス１０００点を加える */
								if (val == allyManager.getShotSpeed()) score = 1000;
								/* 連射速度アップの音声を発声をキューに登録する */
								VoiceManager.getInstance(mContext).speak(Voice.SpeedUp);
								/* パワーアップＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Powerup);
								/* パワーアップエフェクトを設定する */
								allyBase.setPowerUp();
							}
							break;

							case DoubleShot: /* ２連射 */
								/* ２連射を設定していない場合、２連射を設定する */
								if (2 !=
									(allyBase.getShot() & 2)) {

									// Shot is a bit set; OR-ing in 2 keeps the other bits, e.g. 1
									// becomes 3.
									allyBase.setShot(allyBase.getShot()|2);
								}
								else {
									/* ２連射を既に設定していた場合ボーナス１０００点を加える */
									score = 1000;
								}
								/* ２連射の音声を発声をキューに登録する */
								VoiceManager.getInstance(mContext).speak(Voice.DoubleShot);
								/* パワーアップＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Powerup);
								/* パワーアップエフェクトを設定する */
								allyBase.setPowerUp();
								break;

							case BackShot: /* 後方発射 */
								/* 後方発射を設定していない場合は、後方発射を設定する */
								if (4 !=
									(allyBase.getShot() & 4)) {

									// Same bit handling with 4: e.g. 3 becomes 7.
									allyBase.setShot(allyBase.getShot()|4);
								}
								else {
									/* 後方発射を既に設定していた場合ボーナス１０００点を加える */
									score = 1000;
								}
								/* 後方発射の音声を発声をキューに登録する */
								VoiceManager.getInstance(mContext).speak(Voice.BackShot);
								/* パワーアップＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Powerup);
								/* パワーアップエフェクトを設定する */
								allyBase.setPowerUp();
								break;

							case PowerShot: /* 強力弾 */
								/* 強力弾を設定していない場合は、強力弾を設定する */
								if (8 !=
									(allyBase.getShot() & 8)) {

									// Adding 8 keeps the other bits, e.g. 3 becomes 11.
									allyBase.setShot(allyBase.getShot()|8);
									/* 通常弾が設定されている場合は解除する */
									if (1 ==
										(allyBase.getShot() & 1)) {

										// Subtracting 1 clears the normal-shot bit only because
										// the check above proved it set: 11 becomes 10, keeping
										// double shot.
										allyBase.setShot(allyBase.getShot()-1);
									}
								}
								else {
									/* 強力弾を既に設定していた場合ボーナス１０００点を加える */
									score = 1000;
								}
								/* 強力弾の音声を発声をキューに登録する */
								VoiceManager.getInstance(mContext).speak(Voice.PowerShot);
								/* パワーアップＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Powerup);
								/* パワーアップエフェクトを設定する */
								allyBase.setPowerUp();
								break;

							// Defence rises by 1 up to 6; a pickup already at 6 gets the 1000
							// bonus instead.
							case Shield:	/* 防御力アップ */
							{
								/* 現在の防御力を取得する */
								int val = allyBase.getPower();
								/* 防御力が６未満の場合１加える(６までに制限する) */
								if (6 > val) allyBase.gainPower(1);
								/* 既に防御力最大だった場合ボーナス１０００点を加える */
								if (val == allyBase.getPower()) score = 1000;
								/* 防御力アップの音声の発声をキューに登録する */
								VoiceManager.getInstance(mContext).speak(Voice.Shield);
								/* パワーアップＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Powerup);
								/* パワーアップエフェクトを設定する */
								allyBase.setPowerUp();

								/* プレイヤーオブジェクトの画像を設定する */
								int val2 = 0;
								// The image code is 9, or 0x19 (25) in nightmare mode, where bit
								// 0x10 is added.
								if (StageManager.getInstance().getNightMareFlag())
									val2 |= 0x10;
								val2 |= 9;
								allyManager.setImage(mContext.getResources(),val2);
							}
							break;

							// The pickup itself leaves score at 0, so no message is shown for it.
							case Rainbow:	/* ボス以外の敵を殲滅させる */
								/* フラッシュＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Flash);
								/* ボス以外の敵を殲滅させる */
								destroyEnemy();
								break;

							// Each star colour scores a fixed 10 to 50 points and only plays a
							// sound.
							case Star_Red: /* 赤スターアイテム */
								/* スター取得の得点を設定する */
								score = 10;
								/* スター取得ＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Star_Item);
								break;

							case Star_Orange: /* オレンジスターアイテム */
								/* スター取得の得点を設定する */
								score = 20;
								/* スター取得ＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Star_Item);
								break;

							case Star_Purple: /* 紫スターアイテム */
								/* スター取得の得点を設定する */
								score = 30;
								/* スター取得ＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Star_Item);
								break;

							case Star_Yellow: /* 黄色スターアイテム */
								/* スター取得の得点を設定する */
								score = 40;
								/* スター取得ＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Star_Item);
								break;

							case Star_Green: /* 緑スターアイテム */
								/* スター取得の得点を設定する */
								score = 50;
								/* スター取得ＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Star_Item);
								break;

							case Black: /* デメリットアイテム */
							{
								/* 減速の音声を発声をキューに登録する */
								VoiceManager.getInstance(mContext).speak(Voice.Black);

								/* 現在の連射速度を保存する */
								int val = allyManager.getShotSpeed();
								/* 現在の連射速度を遅くする */
								allyManager.setShotSpeed(val+1);
								/* 現在の連射速度が最低だった場合 */
								if (val == allyManager.getShotSpeed()) {
									// Reaching here means the shot speed was already at its
									// slowest, so the penalty strips one power-up instead, checked
									// in the order power shot, double shot, back shot.
									val = allyBase.getShot();
									if ((val & 8) != 0) {
										/* 現在設定されているのが強力弾の場合は通常弾に変更する */
										val = val - 8;
										// Power shot falls back to normal shot: e.g. 10 becomes 2,
										// then 3.
										allyBase.setShot(val|1);
									}
									else if ((val & 2) != 0) {
										/* 現在設定されているのが２連射の場合は解除する */
										allyBase.setShot(val - 2);
									}
									else if ((val & 4) != 0) {
										/* 現在設定されているのが後方発射の場合は解除する */
										allyBase.setShot(val - 4);
									}
									else {

										/*
										 * すべてのパワーアップを解除しても連射速度が最大遅くできない場合、
										 * 現在の防御力を保存する
										 */
										val = allyBase.getPower();

										/* 防御力が０の場合は１０００点減点する */
										if (0 >= val) {
											// With none of those bits set and no defence left, the
											// penalty is 1000 points, so total can go below zero
											// and the message shows -1000.
											score = -1000;
										}
										else {
											/* 防御力が０より大きい場合は１減らす */
											allyBase.setPower(val - 1);
										}
									}
								}
							}
							break;

							// A point item carries its own score; destroyEnemy sets it from the
							// destroyed enemy's score.
							case Item_Point: /* ボーナス得点アイテム */
								/* アイテムオブジェクトから得点を取得する */
								score = itemBase.getScore();
								/* スター取得ＳＥを再生する */
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Star_Item);
								break;

							default:	/* 未定義 */
								break;
						}

						// A zero score, as from a first-time power-up or Rainbow, shows no
						// message.
						if (0 != score) {
							/* 得点表示オブジェクトを生成してメッセージマネージャーに登録する */
							Message message = new Message(position1,mContext,String.valueOf(score));
							MessageManager.getInstance(mContext).addObject(message);
						}
						total += score;

						/* 取得したアイテムを除去させる */
						mObject[i] = null;
					}
				}
			}
		}
		return total;
	}

	@Override
	public void release() {

		super.release();

		if (null != mSelf) {
			mSelf = null;
		}
	}

	/**
	 * ボス以外の敵を殲滅させた時の処理を行う
	 */
	private void destroyEnemy() {

		EnemyManager enemyManager = EnemyManager.getInstance(mContext);
		if (null != enemyManager) {

			/* 敵オブジェクト全件に対して繰り返し処理を行う */
			for( int i = 0; i < enemyManager.countObject(); i++ ) {

				// Every stored enemy must be an EnemyBase, or this cast throws ClassCastException.
				EnemyBase enemyBase = (EnemyBase)enemyManager.mObject[i];
				if (null != enemyBase) {

					/* ボスの場合処理しない */
					if ((EnemyKind.Boss1 != enemyBase.getEnemyKind()) &&
						(EnemyKind.Boss2 != enemyBase.getEnemyKind()) &&
						(EnemyKind.Boss3 != enemyBase.getEnemyKind()) &&
						(EnemyKind.Boss4 != enemyBase.getEnemyKind()) &&
						(EnemyKind.Boss5 != enemyBase.getEnemyKind()) &&
						(EnemyKind.Boss6 != enemyBase.getEnemyKind())) {

						// Only the six boss kinds are spared; every other enemy is removed below,
						// though only Type1 to Type6 leave a point item and an explosion.
						int id = enemyBase.getEnemyKind().ordinal();

						// Stays null for kinds outside Type1 to Type6, so no point item is
						// registered for them.
						PointItem pointItem = null;

						switch(EnemyKind.values()[id]) {
							case Type1:	/* タイプ１の時の処理を行う */
								/* 得点アイテムを生成してアイテムマネージャーに登録する */
								pointItem = new PointItem(enemyBase.getPosition(),mContext);
								// The point item's value is the enemy's own score, paid out when
								// it is later picked up.
								pointItem.setScore(enemyBase.getScore());
								pointItem.setImage(mContext.getResources(),R.drawable.enemy_star1);
								/* 爆発させる処理を行う */
								EnemyExplode explodeType1 = new EnemyExplode(enemyBase.getPosition(),mContext);
								ExplodeManager.getInstance(mContext).addObject(explodeType1);
								break;
							case Type2:	/* タイプ２の時の処理を行う */
								/* 得点アイテムを生成してアイテムマネージャーに登録する */
								pointItem = new PointItem(enemyBase.getPosition(),mContext);
								pointItem.setScore(enemyBase.getScore());
								pointItem.setImage(mContext.getResources(),R.drawable.enemy_star2);
								/* 爆発させる処理を行う */
								EnemyExplode explodeType2 = new EnemyExplode(enemyBase.getPosition(),mContext);
								ExplodeManager.getInstance(mContext).addObject(explodeType2);
								break;
							case Type3:	/* タイプ３の時の処理を行う */
								/* 得点アイテムを生成してアイテムマネージャーに登録する */
								pointItem = new PointItem(enemyBase.getPosition(),mContext);
								pointItem.setScore(enemyBase.getScore());
								pointItem.setImage(mContext.getResources(),R.drawable.enemy_star3);
								/* 爆発させる処理を行う */
								EnemyExplode explodeType3 = new EnemyExplode(enemyBase.getPosition(),mContext);
								ExplodeManager.getInstance(mContext).addObject(explodeType3);
								break;
							case Type4:	/* タイプ４の時の処理を行う */
								/* 得点アイテムを生成してアイテムマネージャーに登録する */
								pointItem = new PointItem(enemyBase.getPosition(),mContext);
								pointItem.setScore(enemyBase.getScore());
								pointItem.setImage(mContext.getResources(),R.drawable.enemy_star4);
								/* 爆発させる処理を行う */
								EnemyExplode explodeType4 = new EnemyExplode(enemyBase.getPosition(),mContext);
								ExplodeManager.getInstance(mContext).addObject(explodeType4);
								break;
							case Type5:	/* タイプ５の時の処理を行う */
								/* 得点アイテムを生成してアイテムマネージャーに登録する */
								pointItem = new PointItem(enemyBase.getPosition(),mContext);
								pointItem.setScore(enemyBase.getScore());
								pointItem.setImage(mContext.getResources(),R.drawable.enemy_star5);
								/* 爆発させる処理を行う */
								EnemyExplode explodeType5 = new EnemyExplode(enemyBase.getPosition(),mContext);
								ExplodeManager.getInstance(mContext).addObject(explodeType5);
								break;
							case Type6:	/* タイプ６の時の処理を行う */
								/* 得点アイテムを生成してアイテムマネージャーに登録する */
								pointItem = new PointItem(enemyBase.getPosition(),mContext);
								pointItem.setScore(enemyBase.getScore());
								pointItem.setImage(mContext.getResources(),R.drawable.enemy_star6);
								/* 爆発させる処理を行う */
								EnemyExplode explodeType6 = new EnemyExplode(enemyBase.getPosition(),mContext);
								ExplodeManager.getInstance(mContext).addObject(explodeType6);
								break;
							default: /* 未定義 */
								break;
						}

						if (null != pointItem) {
							ItemManager.getInstance(mContext).addObject(pointItem);
						}

						/* ナイトメアモードの場合、敵弾を発射させる処理を行う */
						if (StageManager.getInstance().getNightMareFlag()) {

							// In nightmare mode each destroyed enemy fires one bullet at speed 30.
							EnemyBullet_Type1 enemyBullet1 =
								new EnemyBullet_Type1(
									AllyManager.getInstance(mContext).getObject(),
									enemyBase,mContext);
							// Id -1 never equals an enemy index, which starts at 0, so the
							// conversion loop below leaves this new bullet alone.
							enemyBullet1.setId(-1);
							enemyBullet1.setSpeed(30);
							enemyBullet1.setImage(mContext.getResources(),R.drawable.enemy_bullet);
							EnemyBulletManager.getInstance(mContext).addObject(enemyBullet1);
						}

						/* この敵のIDを持つ敵弾をスターアイテムに変換してアイテムマネージャーに登録する */
						ItemManager itemManager = ItemManager.getInstance(mContext);
						EnemyBulletManager enemyBulletManager = EnemyBulletManager.getInstance(mContext);
						/* 敵弾オブジェクト全件に対して繰り返し処理を行う */
						for (int j = 0; j < enemyBulletManager.countObject(); j++) {

							BulletBase bulletBase = (BulletBase)enemyBulletManager.mObject[j];
							// A bullet belongs to this enemy when its id equals the enemy's slot
							// index i; each match becomes a star, coloured by the enemy type, at
							// the bullet's position, and the bullet is removed.
							if ((null != bulletBase) && (i == bulletBase.getId())) {

								switch(EnemyKind.values()[id]) {
									case Type1:	/* タイプ１の時の処理を行う */
										itemManager.addObject(new StarItem_Red(bulletBase.getPosition(),mContext));
										break;
									case Type2:	/* タイプ２の時の処理を行う */
										itemManager.addObject(new StarItem_Orange(bulletBase.getPosition(),mContext));
										break;
									case Type3:	/* タイプ３の時の処理を行う */
										itemManager.addObject(new StarItem_Purple(bulletBase.getPosition(),mContext));
										break;
									case Type4:	/* タイプ４の時の処理を行う */
										itemManager.addObject(new StarItem_Yellow(bulletBase.getPosition(),mContext));
										break;
									case Type5:	/* タイプ５の時の処理を行う */
										itemManager.addObject(new StarItem_Green(bulletBase.getPosition(),mContext));
										break;
									case Type6:	/* タイプ６の時の処理を行う */
										itemManager.addObject(new StarItem_Pink(bulletBase.getPosition(),mContext));
										break;
									default: /* 未定義 */
										break;
								}
								/* 敵弾オブジェクトを削除する */
								enemyBulletManager.mObject[j] = null;
							}
						}
						// The enemy is removed only after its bullets are converted, since the
						// matching uses its index i.
						enemyManager.deleteObject(i);
					}
				}
			}
		}
	}
}
