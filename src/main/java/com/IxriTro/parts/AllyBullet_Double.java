/*
 * One bullet of a pair: ShotNum 0 sits a quarter of the ally's width in and ShotNum 1 three
 * quarters in, each centred there. With an ally width of 64, for example, the centres are at 16
 * and 48. Both bullets leave from the ally's top and move 20 px up per move, 5 px outward.
 */
package com.IxriTro.parts;

import android.content.Context;

import com.IxriTro.R;

/**
 * アライバレット[二発]クラス
 */
public class AllyBullet_Double extends BulletBase {

	/********************************************************************
	 * 処理    ：コンストラクタ.<br>
	 * 引数    ：アライベース<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public AllyBullet_Double(AllyBase ally, Context context, int ShotNum) {

		super();

		// イメージを設定
		setImage(context.getResources(), R.drawable.ally_bullet);

		// 位置を設定
		mPosition.x = ally.getPosition().x + ally.getSize().mWidth/4  * (ShotNum*2 + 1)
				    - this.getSize().mWidth/2;
		mPosition.y = ally.getPosition().y;

		// 各パラメータを設定
		calcDirection( ShotNum );
		mPower = 1;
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
	 * 処理    ：移動ベクトルを算出.<br>
	 * 引数    ：ShotNum: 弾番号<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	private void calcDirection( int ShotNum ) {

		// ベクトルを設定
		switch (ShotNum) {
			// 左
			case 0:
				// Any ShotNum other than 0 or 1 leaves mDirection unchanged.
				mDirection.dx = -5;
				mDirection.dy = -20;
				break;
			// 右
			case 1:
				mDirection.dx = 5;
				mDirection.dy = -20;
				break;
		}
	}
}
