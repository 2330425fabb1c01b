package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.Random;

public class EnemyType2 extends EnemyBase{

	/**
	 * Falls diagonally, to a random side first, and bounces off the side walls. Power is
	 * 1+stage/4.
	 */
	public EnemyType2(Rect screenRect, Context con) {
		super(screenRect);
		//ナイトメアモードの時と、通常の時とで画像が変わる
		boolean b = StageManager.getInstance().getNightMareFlag();
		if(b)setImage(con.getResources(),R.drawable.enemy2n);
		else setImage(con.getResources(),R.drawable.enemy2);
		// The bound leaves room for the whole sprite. It must be above 0, or nextInt throws.
		mPosition.x = Random.getInstance().nextInt(screenRect.right-mSize.mWidth);
		mPosition.y = -mSize.mHeight;
		mPower = 1+StageManager.getInstance().getStage()/4;
		setEnemyKind(EnemyKind.Type2);
		// This runs last, after the image and stage-based power are set.
		calcDirection();
	}
	@Override
	public void move(){
		super.move();
		// A side wall clamps the position and turns the sideways step around.
		if(mPosition.x < 0){
			mPosition.x = 0;
			mDirection.dx = -mDirection.dx;
		}
		if(mPosition.x > mScreenRect.right-mSize.mWidth){
			mPosition.x = mScreenRect.right-mSize.mWidth;
			mDirection.dx = -mDirection.dx;
		}
	}
	@Override
	protected void calcDirection(){
		if(Random.getInstance().nextInt(2)==0)mDirection.dx = -3;
		else mDirection.dx = 3;
		// Integer division: stages 0 to 3 fall 3 pixels a frame, and stage 8 falls 5.
		mDirection.dy = 3+StageManager.getInstance().getStage()/4;
	}
}
