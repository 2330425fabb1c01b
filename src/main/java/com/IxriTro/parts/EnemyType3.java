package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.Random;

public class EnemyType3 extends EnemyBase{

	//狙う自機
	private AllyBase mAlly;

	/**
	 * Falls and steers its centre toward the ally's centre each frame. Power is 2+stage/4.
	 */
	public EnemyType3(Rect screenRect, Context con, AllyBase ally) {
		super(screenRect);
		//ナイトメアモードの時と、通常の時とで画像が変わる
		boolean b = StageManager.getInstance().getNightMareFlag();
		if(b)setImage(con.getResources(),R.drawable.enemy3n);
		else setImage(con.getResources(),R.drawable.enemy3);
		mPosition.x = Random.getInstance().nextInt(screenRect.right-mSize.mWidth);
		mPosition.y = -mSize.mHeight;
		mPower = 2+StageManager.getInstance().getStage()/4;
		setEnemyKind(EnemyKind.Type3);
		// The ally must be set before calcDirection, which reads its position. A null ally throws
		// there.
		mAlly = ally;
		calcDirection();
	}
	@Override
	public void move(){
		// The enemy re-aims every frame before moving, so the step follows the ally's current
		// spot.
		calcDirection();
		super.move();
	}
	@Override
	protected void calcDirection(){
		// The sideways step is 2 toward the ally, or 0 once the centres are within 2 pixels.
		int ally = mAlly.getPosition().x+mAlly.getSize().mWidth/2;
		int self = mPosition.x+mSize.mWidth/2;
		// Without the dead zone, a step of 2 would overshoot a 1-pixel gap and swing back and
		// forth.
		if(ally > self+2)mDirection.dx = 2;
		else if(ally < self-2)mDirection.dx = -2;
		else mDirection.dx = 0;
		mDirection.dy = 3+StageManager.getInstance().getStage()/4;
	}
}
