/*
 * Models the ally sprite on top of BaseObject. The constructor loads fourteen images, taken from
 * CacheImageManager when it exists and otherwise decoded, plus a dummy image. setAllyState
 * composes the current frame into a new bitmap: bit 0x10 selects the nightmare set, the first of
 * bits 1, 2 and 4 that is set selects straight, left or right, an active power-up selects the _s
 * variants, and the shield layer is added while mPower is above zero. draw blits that composed
 * frame and counts down the power-up, so setAllyState must run before the first draw or getSize.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.IxriTro.R;
import com.IxriTro.manager.CacheImageManager;
import com.IxriTro.util.Size;

/**
 * アライベースクラス
 */
public class AllyBase extends BaseObject {
	/*********************************
	 * 定数
	 *********************************/
	private static final int POWERUP_FRAME = 30;

	/**
	 * Composite frame rebuilt by each setAllyState call and blitted by draw; null until the first
	 * setAllyState.
	 */
	private Bitmap mAllyBitmap;
	private Bitmap mAlly, mAllyShield, mAllyLeft, mAllyRight;
	private Bitmap mAllyNightmare, mAllyNightmareShield,
				   mAllyNightmareLeft, mAllyNightmareRight;
	/**
	 * The _s variants are chosen instead of the plain ones while mIsPowerUp is true at
	 * setAllyState time.
	 */
	private Bitmap mAlly_s, mAllyLeft_s, mAllyRight_s;
	private Bitmap mAllyNightmare_s, mAllyNightmareLeft_s,
				   mAllyNightmareRight_s;
	private Bitmap mAllyDummy;
	private int mAllyState;
	private int mShot;
	/**
	 * Counts draw calls since setPowerUp; once it passes POWERUP_FRAME the power-up ends.
	 */
	private int mPowerUpFrame;
	private boolean mIsPowerUp;
	private Context mContext;

	/********************************************************************
	 * 処理    ：コンストラクタ.<br>
	 * 引数    ：アプリケーションコンテキスト<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public AllyBase(Context context) {

		super();

		// 保持
		mContext = context;

		// アライのパラメータを設定
		mPower = 3;
		// mPower starts at 3, so the shield layer is drawn from the first setAllyState until the
		// power reaches zero.
		mShot = 1;
		mIsPowerUp = false;
		mPowerUpFrame = 0;

		// ビットマップの読み込み
		readBitmap();
	}

	/********************************************************************
	 * 処理    ：パワーアップ.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void setPowerUp() {
		// Resetting the counter restarts the full duration, so a second call during a power-up
		// extends it.
		mIsPowerUp = true;
		mPowerUpFrame = 0;
	}

	/********************************************************************
	 * 処理    ：ビットマップの読み込み.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	private void readBitmap() {

		Resources res = mContext.getResources();
		CacheImageManager CacheManager = CacheImageManager.getObject();

		// With a cache manager, every image comes from getImageFromResource; without one, each is
		// decoded straight from the resources.
		if ( CacheManager != null ) {
			mAlly = CacheManager.getImageFromResource(R.drawable.ally);
			mAllyShield = CacheManager.getImageFromResource(R.drawable.ally_shield);
			mAllyLeft = CacheManager.getImageFromResource(R.drawable.ally_left);
			mAllyRight = CacheManager.getImageFromResource(R.drawable.ally_right);
			mAllyNightmare = CacheManager.getImageFromResource(R.drawable.ally_nightmare);
			mAllyNightmareShield = CacheManager.getImageFromResource(R.drawable.ally_nightmare_shield);
			mAllyNightmareLeft = CacheManager.getImageFromResource(R.drawable.ally_nightmare_left);
			mAllyNightmareRight = CacheManager.getImageFromResource(R.drawable.ally_nightmare_right);
			mAlly_s = CacheManager.getImageFromResource(R.drawable.ally_s);
			mAllyLeft_s = CacheManager.getImageFromResource(R.drawable.ally_left_s);
			mAllyRight_s = CacheManager.getImageFromResource(R.drawable.ally_right_s);
			mAllyNightmare_s = CacheManager.getImageFromResource(R.drawable.ally_nightmare_s);
			mAllyNightmareLeft_s = CacheManager.getImageFromResource(R.drawable.ally_nightmare_left_s);
			mAllyNightmareRight_s = CacheManager.getImageFromResource(R.drawable.ally_nightmare_right_s);
		}
		else {
			mAlly = BitmapFactory.decodeResource(res, R.drawable.ally);
			mAllyShield = BitmapFactory.decodeResource(res, R.drawable.ally_shield);
			mAllyLeft = BitmapFactory.decodeResource(res, R.drawable.ally_left);
			mAllyRight = BitmapFactory.decodeResource(res, R.drawable.ally_right);
			mAllyNightmare = BitmapFactory.decodeResource(res, R.drawable.ally_nightmare);
			mAllyNightmareShield = BitmapFactory.decodeResource(res, R.drawable.ally_nightmare_shield);
			mAllyNightmareLeft = BitmapFactory.decodeResource(res, R.drawable.ally_nightmare_left);
			mAllyNightmareRight = BitmapFactory.decodeResource(res, R.drawable.ally_nightmare_right);
			mAlly_s = BitmapFactory.decodeResource(res, R.drawable.ally_s);
			mAllyLeft_s = BitmapFactory.decodeResource(res, R.drawable.ally_left_s);
			mAllyRight_s = BitmapFactory.decodeResource(res, R.drawable.ally_right_s);
			mAllyNightmare_s = BitmapFactory.decodeResource(res, R.drawable.ally_nightmare_s);
			mAllyNightmareLeft_s = BitmapFactory.decodeResource(res, R.drawable.ally_nightmare_left_s);
			mAllyNightmareRight_s = BitmapFactory.decodeResource(res, R.drawable.ally_nightmare_right_s);
		}

		// ダミー用
		mAllyDummy = BitmapFactory.decodeResource(res, R.drawable.ally_dummy);
	}

	/********************************************************************
	 * 処理    ：移動ベクトルを算出.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	protected void calcDirection() {
	}

	/********************************************************************
	 * 処理    ：移動.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	public void move() {
	}

	/********************************************************************
	 * 処理    ：ショットの数を設定.<br>
	 * 引数    ：ショットの数<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void setShot(int Shot) {
		mShot = Shot;
	}

	/********************************************************************
	 * 処理    ：ショットの数を取得.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：ショットの数<br>
	*********************************************************************/
	public int getShot () {
		return mShot;
	}

	/********************************************************************
	 * 処理    ：アライの状態設定<br>
	 * 引数    ：res: リソース<br>
	 * 			 allyState: アライの状態<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void setAllyState(Resources res, int allyState) {

		// アライの状態を保持
		mAllyState = allyState;
		// The canvas takes mAlly's size and every layer is drawn at 0,0, so every variant is cut
		// to that size and mSize always ends up as mAlly's dimensions.
		mAllyBitmap = Bitmap.createBitmap(mAlly.getWidth(), mAlly.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas offScreen = new Canvas(mAllyBitmap);

		// 状態毎画像の設定
		if( 0x10 == ( allyState & 0x10 ) ) {
			// Direction bits are tested in the order 1, 2, 4 and the first set bit wins: 0x13
			// draws the nightmare straight image, 0x16 draws nightmare left, and 0x10 alone draws
			// the dummy.
			if ( 1 == ( allyState & 1 ) ) {
				if ( mIsPowerUp ) offScreen.drawBitmap(mAllyNightmare_s, 0, 0, null);
				else offScreen.drawBitmap(mAllyNightmare, 0, 0, null);
			}
			else if ( 2 == ( allyState & 2 ) ) {
				if ( mIsPowerUp ) offScreen.drawBitmap(mAllyNightmareLeft_s, 0, 0, null);
				else offScreen.drawBitmap(mAllyNightmareLeft, 0, 0, null);
			}
			else if ( 4 == ( allyState & 4 ) ) {
				if ( mIsPowerUp ) offScreen.drawBitmap(mAllyNightmareRight_s, 0, 0, null);
				else offScreen.drawBitmap(mAllyNightmareRight, 0, 0, null);
			}
			else {
				offScreen.drawBitmap(mAllyDummy, 0, 0, null);
			}
			// The shield is layered over the body while mPower is above zero, whether it was
			// changed by setPower or by gainPower.
			if ( mPower > 0 ) offScreen.drawBitmap(mAllyNightmareShield, 0, 0, null);
		}
		else {
			if ( 1 == ( allyState & 1 ) ) {
				if ( mIsPowerUp ) offScreen.drawBitmap(mAlly_s, 0, 0, null);
				else offScreen.drawBitmap(mAlly, 0, 0, null);
			}
			else if ( 2 == ( allyState & 2 ) ) {
				if ( mIsPowerUp ) offScreen.drawBitmap(mAllyLeft_s, 0, 0, null);
				else offScreen.drawBitmap(mAllyLeft, 0, 0, null);
			}
			else if ( 4 == ( allyState & 4 ) ) {
				if ( mIsPowerUp ) offScreen.drawBitmap(mAllyRight_s, 0, 0, null);
				else offScreen.drawBitmap(mAllyRight, 0, 0, null);
			}
			else {
				offScreen.drawBitmap(mAllyDummy, 0, 0, null);
			}
			if ( mPower > 0 ) offScreen.drawBitmap(mAllyShield, 0, 0, null);
		}

		// サイズ設定
		if( mSize == null ) {
			mSize = new Size(mAllyBitmap.getWidth(), mAllyBitmap.getHeight());
		}
		else {
			mSize.mWidth  = mAllyBitmap.getWidth();
		    mSize.mHeight = mAllyBitmap.getHeight();
		}
	}

	/********************************************************************
	 * 処理    ：アライの状態取得<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：アライの状態<br>
	 *			 [0bit: 直進<br>
	 *			 1bit: 左<br>
	 *			 2bit: 右<br>
	 *			 4bit: ナイトメア    ]
	*********************************************************************/
	public int getAllyState() {
		return mAllyState;
	}

	/********************************************************************
	 * 処理    ：アライを描画<br>
	 * 引数    ：canvas: キャンバス<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	public void draw(Canvas canvas) {

		// Only the last composed frame is drawn; the countdown below does not rebuild it, so the
		// plain image returns only at the next setAllyState.
		canvas.drawBitmap(mAllyBitmap, mPosition.x, mPosition.y, null);

		if ( mIsPowerUp ) {
			mPowerUpFrame++;
			// With POWERUP_FRAME at 30, the flag clears on the 31st draw after setPowerUp.
			if ( POWERUP_FRAME < mPowerUpFrame ) {
				mIsPowerUp = false;
			}
		}
	}

	/********************************************************************
	 * 処理    ：パワーの設定<br>
	 * 引数    ：power: パワー<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void setPower(int power) {
		// Shows on screen only at the next setAllyState, which decides whether the shield layer is
		// drawn.
		mPower = power;
	}
}
