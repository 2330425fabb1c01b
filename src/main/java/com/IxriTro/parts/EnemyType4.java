package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.Random;

public class EnemyType4 extends EnemyBase{

	//移動パターン用のフレーム数
	private int mFrame;
	/**
	 * Kept because move swaps images after construction.
	 */
	private Resources mRes;
	//正面、左向き、右向きの画像
	private int mImage;
	private int mImageLeft;
	private int mImageRight;

	/**
	 * Falls slowly and picks a new sideways step (left, none or right) every 30 frames, turning
	 * at the side walls. It shows its left or right image while it moves sideways. Power is
	 * 2+stage/4.
	 */
	public EnemyType4(Rect screenRect, Context con) {
		super(screenRect);
		//ナイトメアモードの時と、通常の時とで画像が変わる
		boolean b = StageManager.getInstance().getNightMareFlag();
		if(b){
			mImage = R.drawable.enemy4n;
			mImageLeft = R.drawable.enemy4n_left;
			mImageRight = R.drawable.enemy4n_right;
		}
		else{
			mImage = R.drawable.enemy4;
			mImageLeft = R.drawable.enemy4_left;
			mImageRight = R.drawable.enemy4_right;
		}
		mRes = con.getResources();
		setImage(mRes,mImage);
		mPosition.x = Random.getInstance().nextInt(screenRect.right-mSize.mWidth);
		mPosition.y = -mSize.mHeight;
		mPower = 2+StageManager.getInstance().getStage()/4;
		setEnemyKind(EnemyKind.Type4);
		mFrame = 0;
		calcDirection();
	}
	@Override
	public void move(){
		// mFrame starts at 0, so the first new pick comes on the 30th move and then every 30
		// moves.
		mFrame ++;
		// The pick runs before super.move so the new step applies this frame. A wall bounce's
		// reversal lasts only until the next pick.
		if(mFrame % 30 == 0)calcDirection();
		super.move();
		if(mPosition.x < 0){
			mPosition.x = 0;
			mDirection.dx = -mDirection.dx;
		}
		if(mPosition.x > mScreenRect.right-mSize.mWidth){
			mPosition.x = mScreenRect.right-mSize.mWidth;
			mDirection.dx = -mDirection.dx;
		}
		// 移動方向で画像を切り替える
		int image = mImage;
		if(mDirection.dx < 0)image = mImageLeft;
		else if(mDirection.dx > 0)image = mImageRight;
		// setImage runs only when the chosen image differs from mResID, not on every frame.
		if(image != mResID)setImage(mRes,image);
	}
	@Override
	protected void calcDirection(){
		// nextInt(3)-1 gives -1, 0 or 1, so the step is -5, 0 or 5.
		mDirection.dx = (Random.getInstance().nextInt(3)-1)*5;
		// At stage 4 this gives 3 pixels a frame.
		mDirection.dy = 2+StageManager.getInstance().getStage()/4;
	}
}
