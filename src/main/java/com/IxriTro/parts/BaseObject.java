package com.IxriTro.parts;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.IxriTro.manager.CacheImageManager;
import com.IxriTro.util.Direction;
import com.IxriTro.util.Position;
import com.IxriTro.util.Size;

/**
 * ベースオブジェクトクラス
 */
public abstract class BaseObject {

	/*********************************
	 * 変数
	 *********************************/
	protected Position mPosition = new Position();
	protected Direction mDirection = new Direction();
	protected Bitmap mImage = null;
	protected Size mSize = null;
	protected int mPower;
	protected int mScore = 0;
	protected int mID;
	protected String mMessage;
	protected int mResID = 0;

	/********************************************************************
	 * 処理    ：パワー増加.<br>
	 * 引数    ：plus: 増加数<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void gainPower(int plus) {
		mPower += plus;
	}

	/********************************************************************
	 * 処理    ：ＩＤを設定.<br>
	 * 引数    ：ID: ＩＤ<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void setId(int id) {
		mID = id;
	}

	/********************************************************************
	 * 処理    ：ＩＤを取得.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：ID: ＩＤ<br>
	*********************************************************************/
	public int getId() {
		return mID;
	}

	/********************************************************************
	 * 処理    ：イメージの設定.<br>
	 * 引数    ：リソース<br>
	 *          イメージリソースID<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void setImage(Resources res, int resId) {

		mResID = resId;
		CacheImageManager CacheManager = CacheImageManager.getObject();

		if ( CacheManager != null ) {
			mImage = CacheImageManager.getObject().getImageFromResource(resId);

			// A cache miss falls back to decoding the resource directly.
			if ( mImage == null )
			{
				mImage = BitmapFactory.decodeResource(res, resId);
			}
		}
		else {
			// イメージを設定
			mImage = BitmapFactory.decodeResource(res, resId);
		}

		// サイズ設定
		if( mSize == null ) {
			mSize = new Size(mImage.getWidth(), mImage.getHeight());
		}
		else {
			mSize.mWidth  = mImage.getWidth();
		    mSize.mHeight = mImage.getHeight();
		}
	}

	/********************************************************************
	 * 処理    ：描画.<br>
	 * 引数    ：canvas: キャンバス<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void draw(Canvas canvas) {
		// キャンバスに描画
		canvas.drawBitmap(mImage, mPosition.x, mPosition.y, null);
	}

	/********************************************************************
	 * 処理    ：移動.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void move() {
		mPosition.x += mDirection.dx;
        mPosition.y += mDirection.dy;
	}

	/********************************************************************
	 * 処理    ：移動ベクトルを算出.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	protected abstract void calcDirection();

	/********************************************************************
	 * 処理    ：位置を取得.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：位置<br>
	*********************************************************************/
	public Position getPosition() {
		return mPosition;
	}

	/********************************************************************
	 * 処理    ：位置を設定.<br>
	 * 引数    ：位置<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void setPosition(Position position) {
		// The given Position is stored, not copied, so later changes by the caller move this
		// object too.
		mPosition = position;
	}

	/********************************************************************
	 * 処理    ：サイズを取得.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：サイズ<br>
	*********************************************************************/
	public Size getSize() {
		return mSize;
	}

	/********************************************************************
	 * 処理    ：メッセージを設定.<br>
	 * 引数    ：メッセージ<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void setMessage(String message) {
		mMessage = message;
	}

	/********************************************************************
	 * 処理    ：メッセージを取得.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：メッセージ<br>
	*********************************************************************/
	public String getMessage() {
		return mMessage;
	}

	/********************************************************************
	 * 処理    ：パワーを取得.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：パワー<br>
	*********************************************************************/
	public int getPower() {
		return mPower;
	}

	/********************************************************************
	 * 処理    ：得点を取得.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：得点<br>
	*********************************************************************/
	public int getScore() {
		return mScore;
	}

	/********************************************************************
	 * 処理    ：リソースの開放<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void release() {
		if ( mImage != null ) {
			CacheImageManager CacheManager = CacheImageManager.getObject();

			// キャッシュするかしないで処理分け
			if ( CacheManager == null ) {
				recycle();
			}
			else if( !CacheManager.isCacheEnabled(mResID) ) {
				recycle();
			}
		}
	}

	/********************************************************************
	 * 処理    ：ビットマップのリサイクル<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	private void recycle() {

		// イメージを削除する
		if ( !mImage.isRecycled() ) {
			mImage.recycle();
			mImage = null;
		}
	}
}
