package com.IxriTro.parts;

import android.content.Context;

import com.IxriTro.R;

/**
 * エネミーバレット[狙い撃ち]クラス
 */
public class EnemyBullet_Type1 extends BulletBase {

	// 狙う自機
	private AllyBase mAlly;
	// Exact step toward the aim point; move() carries the rounding over so the bullet stays on line
	private double mStepX, mStepY, mRestX, mRestY;

	/********************************************************************
	 * 処理    ：コンストラクタ.<br>
	 * 引数    ：アライベース（狙う先）<br>
	 *          エネミーベース（撃つ敵）<br>
	 *          コンテキスト<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	public EnemyBullet_Type1(AllyBase ally, EnemyBase enemy, Context context) {

		super();

		// The target must be non-null, because calcDirection reads it on every call.
		mAlly = ally;

		// イメージを設定 (callers usually set their own image afterwards)
		setImage(context.getResources(), R.drawable.enemy_bullet);

		// 位置を設定（敵の下端中央）
		mPosition.x = enemy.getPosition().x + enemy.getSize().mWidth/2 - this.getSize().mWidth/2;
		mPosition.y = enemy.getPosition().y + enemy.getSize().mHeight;

		// 各パラメータを設定 (id -1: owned by no enemy slot until setId)
		calcDirection();
		mPower = 1;
		mID = -1;
	}

	/********************************************************************
	 * 処理    ：弾速を設定し、狙いを計算し直す.<br>
	 * 引数    ：speed: 弾速<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	public void setSpeed(int speed) {
		super.setSpeed(speed);
		calcDirection();
	}

	/********************************************************************
	 * 処理    ：移動ベクトルを算出（自機の中心へ向ける）.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	protected void calcDirection() {

		// Measured centre to centre. The halves use integer division.
		double dx = (mAlly.getPosition().x + mAlly.getSize().mWidth/2) - (mPosition.x + mSize.mWidth/2);
		double dy = (mAlly.getPosition().y + mAlly.getSize().mHeight/2) - (mPosition.y + mSize.mHeight/2);
		double len = Math.sqrt(dx*dx + dy*dy);

		// 重なっている場合は真下へ
		if ( len == 0 ) {
			dx = 0;
			dy = len = 1;
		}
		// For example, dx 30 and dy 40 give len 50, so speed 5 gives steps 3 and 4. The aim is
		// fixed until the next calcDirection, so the bullet does not track the ship.
		mStepX = dx * getSpeed() / len;
		mStepY = dy * getSpeed() / len;
		// The rounded vector is kept in mDirection. move() here uses the exact steps.
		mDirection.dx = (int)Math.round(mStepX);
		mDirection.dy = (int)Math.round(mStepY);
	}

	/********************************************************************
	 * 処理    ：移動（丸め誤差を持ち越して狙いの線上を進む）.<br>
	 * 引数    ：なし<br>
	 * 戻り値  ：なし<br>
	*********************************************************************/
	@Override
	public void move() {
		// For example, a step of 1.5 moves 2 px and then 1 px, which is 3 px over two frames with
		// no drift.
		mRestX += mStepX;
		mRestY += mStepY;
		int x = (int)Math.round(mRestX), y = (int)Math.round(mRestY);
		mPosition.x += x;
		mPosition.y += y;
		mRestX -= x;
		mRestY -= y;
	}
}
