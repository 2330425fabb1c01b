/*
 * Builds a slow enemy whose power grows with the stage while its fall stays fixed. It enters just
 * above the top edge at a random x.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.Random;

public class EnemyType6 extends EnemyBase{

	/**
	 * A slow, tough gunship. Power is 4+stage/3; speed is 2; frequency is 2; score is 30.
	 */
	public EnemyType6(Rect screenRect, Context con) {
		super(screenRect);
		//ナイトメアモードの時と、通常の時とで画像が変わる
		boolean b = StageManager.getInstance().getNightMareFlag();
		if(b)setImage(con.getResources(),R.drawable.enemy6n);
		else setImage(con.getResources(),R.drawable.enemy6);
		mPosition.x = Random.getInstance().nextInt(screenRect.right-mSize.mWidth);
		mPosition.y = -mSize.mHeight;
		// Stage 5 gives 4+5/3 = 5, so power grows by one every third stage.
		mPower = 4+StageManager.getInstance().getStage()/3;
		setEnemyKind(EnemyKind.Type6);
		mScore = 30;
		mBulletFrequency = 2;
		calcDirection();
	}
	@Override
	protected void calcDirection(){
		mDirection.dx = 0;
		// The fall stays 2 at every stage, unlike the stage-based speeds of Types 2 to 5.
		mDirection.dy = 2;
	}
}
