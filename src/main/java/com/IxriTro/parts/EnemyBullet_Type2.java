package com.IxriTro.parts;

import android.content.Context;

import com.IxriTro.R;

/**
 * エネミーバレット[固定方向]クラス
 */
public class EnemyBullet_Type2 extends BulletBase {

	/********************************************************************
	 * 処理    ：コンストラクタ.<br>
	 * 引数    ：エネミーベース（撃つ敵）<br>
	 *          コンテキスト<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public EnemyBullet_Type2(EnemyBase enemy, Context context) {

		super();

		// イメージを設定 (callers set their own image and position afterwards)
		setImage(context.getResources(), R.drawable.enemy_bullet);

		// 位置を設定（敵の下端中央）
		mPosition.x = enemy.getPosition().x + enemy.getSize().mWidth/2 - this.getSize().mWidth/2;
		mPosition.y = enemy.getPosition().y + enemy.getSize().mHeight;

		// 各パラメータを設定（真下へ）
		calcDirection();
		mPower = 1;
		// -1 means the bullet belongs to no enemy slot until setId.
		mID = -1;
	}

	/********************************************************************
	 * 処理    ：移動ベクトルを算出（真下）.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	protected void calcDirection() {
		mDirection.dx = 0;
		// This uses the speed at the time of the call.
		mDirection.dy = getSpeed();
	}

	/********************************************************************
	 * 処理    ：移動ベクトルを設定.<br>
	 * 引数    ：dx, dy: ベクトル<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public void calcDirection(int dx, int dy) {
		// Sets any vector directly. A later no-arg calcDirection resets it to straight down.
		mDirection.dx = dx;
		mDirection.dy = dy;
	}
}
