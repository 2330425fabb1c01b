/*
 * Boss that enters from above, then bounces diagonally in a band near the top. calcDirection turns
 * mState into one of five velocities; move applies it through the base, then at a wall clamps the
 * position and picks, at random, one of the two diagonals leading away. Power, score and bullet
 * frequency scale with the stage.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.Random;

public class EnemyBoss4 extends EnemyBase{

	
	
	//状態
	private static final int STATE_APPEAR=0;
	private static final int STATE_DOWN_LEFT=1;
	private static final int STATE_DOWN_RIGHT=2;
	private static final int STATE_UP_LEFT=3;
	private static final int STATE_UP_RIGHT=4;
	
	private Rect mScreenRect;
	//現在の状態
	private int mState;

	public EnemyBoss4(Rect screenRect, Context con) {
		super(screenRect);
		//ナイトメアモードの時と、通常の時とで画像が変わる
		boolean b = StageManager.getInstance().getNightMareFlag();
		if(b)setImage(con.getResources(),R.drawable.enemy_big3n);
		else setImage(con.getResources(),R.drawable.enemy_big3);
		mPosition.x = (screenRect.right-getSize().mWidth)/2;
		mPosition.y = -mSize.mHeight;
		// mState is still its default 0, STATE_APPEAR, so the boss starts moving straight down at
		// 5.
		calcDirection();
		// Stage 2 gives power 460, score 10000 and frequency 6; from stage 7 on the frequency is
		// fixed at 4.
		mPower = StageManager.getInstance().getStage()*30+400;
		setEnemyKind(EnemyKind.Boss4);
		mScore = StageManager.getInstance().getStage()*5000;
		mScreenRect=screenRect;
		if(StageManager.getInstance().getStage()>=7)mBulletFrequency=4;
		else mBulletFrequency=4+StageManager.getInstance().getStage();
		mState=STATE_APPEAR;
	}
	@Override
	public void move(){
		calcDirection();
		super.move();
		if(mState == STATE_APPEAR){
			// Entry ends once the next step would reach the band's lower edge, top plus half the
			// boss height.
			if(mPosition.y+mDirection.dy >= mScreenRect.top+mSize.mHeight/2){
				mState=STATE_DOWN_LEFT;
			}
		}
		else{
			if(mPosition.x < 0){
				mPosition.x =0;
				if(Random.getInstance().nextInt(2)==0){
					mState=STATE_DOWN_RIGHT;
				}
				else{
					mState=STATE_UP_RIGHT;
				}
			}
			if(mPosition.x > mScreenRect.right-mSize.mWidth){
				mPosition.x =mScreenRect.right-mSize.mWidth;
				if(Random.getInstance().nextInt(2)==0){
					mState=STATE_DOWN_LEFT;
				}
				else{
					mState=STATE_UP_LEFT;
				}
			}
			if(mPosition.y < 0){
				mPosition.y =0;
				if(Random.getInstance().nextInt(2)==0){
					mState=STATE_DOWN_RIGHT;
				}
				else{
					mState=STATE_DOWN_LEFT;
				}
			}
			// Checks run in order, so at a corner the later check's state wins. For top 0 and a
			// 200-high image the boss stays between y 0 and 100.
			if(mPosition.y > mScreenRect.top+mSize.mHeight/2){
				mPosition.y =mScreenRect.top+mSize.mHeight/2;
				if(Random.getInstance().nextInt(2)==0){
					mState=STATE_UP_RIGHT;
				}
				else{
					mState=STATE_UP_LEFT;
				}
			}
		}
	}
	@Override
	protected void calcDirection(){
		switch(mState){
		case STATE_APPEAR:
			mDirection.dx = 0;
			mDirection.dy = 5;
			break;
		// Downward diagonals move 12 across and 8 down; upward ones move 8 across and 12 up.
		case STATE_DOWN_LEFT:
			mDirection.dx = -12;
			mDirection.dy = 8;
			break;
		case STATE_DOWN_RIGHT:
			mDirection.dx = 12;
			mDirection.dy = 8;
			break;
		case STATE_UP_LEFT:
			mDirection.dx = -8;
			mDirection.dy = -12;
			break;
		case STATE_UP_RIGHT:
			mDirection.dx = 8;
			mDirection.dy = -12;
			break;
		}
	}
}
