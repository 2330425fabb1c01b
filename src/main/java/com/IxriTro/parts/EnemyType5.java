/*
 * Builds a straight-diving enemy that enters just above the top edge at a random x. Nightmare mode
 * picks its image, and the stage sets how fast it falls.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.Random;

public class EnemyType5 extends EnemyBase{

	/**
	 * Dives fast and straight. Power is 1+stage/4; speed is 7+stage/3; frequency is 1.
	 */
	public EnemyType5(Rect screenRect, Context con) {
		super(screenRect);
		//ナイトメアモードの時と、通常の時とで画像が変わる
		boolean b = StageManager.getInstance().getNightMareFlag();
		if(b)setImage(con.getResources(),R.drawable.enemy5n);
		else setImage(con.getResources(),R.drawable.enemy5);
		// The nextInt bound is the screen width minus the sprite width, so the whole sprite starts
		// within the screen sideways; the bound must be positive.
		mPosition.x = Random.getInstance().nextInt(screenRect.right-mSize.mWidth);
		mPosition.y = -mSize.mHeight;
		mPower = 1+StageManager.getInstance().getStage()/4;
		setEnemyKind(EnemyKind.Type5);
		mBulletFrequency = 1;
		calcDirection();
	}
	@Override
	protected void calcDirection(){
		mDirection.dx = 0;
		// Integer division makes speed rise every third stage: stage 6 gives 7+6/3 = 9 pixels a
		// frame.
		mDirection.dy = 7+StageManager.getInstance().getStage()/3;
	}
}
