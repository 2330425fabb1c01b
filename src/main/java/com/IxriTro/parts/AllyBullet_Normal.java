/*
 * Standard ally bullet: centred horizontally on the ally, level with its top edge, moving 20 px up
 * per move with power 1.
 */
package com.IxriTro.parts;

import android.content.Context;

import com.IxriTro.R;

/**
 * アライバレット[通常]クラス
 */
public class AllyBullet_Normal extends BulletBase {

	/********************************************************************
	 * 処理    ：コンストラクタ.<br>
	 * 引数    ：アライベース<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public AllyBullet_Normal(AllyBase ally, Context context) {

		super();

		// イメージを設定
		setImage(context.getResources(), R.drawable.ally_bullet);

		// 位置を設定
		mPosition.x = ally.getPosition().x + ally.getSize().mWidth/2  - this.getSize().mWidth/2;
		// The top of the bullet starts level with the ally's top, unlike the power bullet, which
		// is raised by its own height.
		mPosition.y = ally.getPosition().y;

		// 各パラメータを設定
		calcDirection();
		mPower = 1;
	}

	/********************************************************************
	 * 処理    ：移動ベクトルを算出.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	protected void calcDirection() {

		// ベクトルを設定
		mDirection.dx = 0;
		mDirection.dy = -20;
	}
}
