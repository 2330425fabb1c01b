/*
 * Strong ally bullet with power 3, moving 20 px up per move, with its image picked by
 * StageManager's nightmare flag.
 */
package com.IxriTro.parts;

import android.content.Context;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;

/**
 * アライバレット[ぱわー]クラス
 */
public class AllyBullet_Power extends BulletBase {

	/********************************************************************
	 * 処理    ：コンストラクタ.<br>
	 * 引数    ：アライベース<br>
	 *          アプリコンテキスト<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public AllyBullet_Power(AllyBase ally, Context context) {

		super();

		// イメージを設定
    	if( !StageManager.getInstance().getNightMareFlag() ) {
    		// The image is chosen before positioning because both placement lines use this
    		// bullet's own size.
    		setImage(context.getResources(), R.drawable.ally_bullet_power);
    	} else {
    		setImage(context.getResources(), R.drawable.ally_bullet_power_n);
    	}

		// 位置を設定
		mPosition.x = ally.getPosition().x + ally.getSize().mWidth/2  - this.getSize().mWidth/2;
		// The bullet's bottom sits 25 px below the ally's top: for example, ally y 400 and bullet
		// height 60 give 365.
		mPosition.y = ally.getPosition().y - this.getSize().mHeight + 25;

		// 各パラメータを設定
		calcDirection();
		mPower = 3;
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
