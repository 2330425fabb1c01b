/*
 * Last boss that enters centered from above the screen, then follows a frame-counted path of
 * vertical and horizontal sweeps that repeats forever. Each move advances mFrame, recomputes the
 * direction for the current phase, moves, and clamps x to the screen. Some phases end early when a
 * position is reached, by snapping the position and jumping mFrame to the next phase's start.
 * Power, score and bullet frequency are fixed at construction from the current stage.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;
import com.IxriTro.util.EnemyKind;

public class EnemyBoss6 extends EnemyBase{

	//移動パターン用のフレーム数
		private int mFrame;
		//スクリーン
		private Rect mScreenRect;

		/**
		 * The last boss: power is stage*30+550; score is stage*20000; frequency is 10+stage below
		 * stage 7, else 16.
		 */
		public EnemyBoss6(Rect screenRect, Context con) {
			super(screenRect);
			//ナイトメアモードの時と、通常の時とで画像が変わる
			boolean b = StageManager.getInstance().getNightMareFlag();
			if(b)setImage(con.getResources(),R.drawable.enemy_boss3n);
			else setImage(con.getResources(),R.drawable.enemy_boss3);
			calcDirection();
			// Centered: e.g. screen right 480 and width 200 give x = 140.
			mPosition.x = (screenRect.right-getSize().mWidth)/2;
			// Starts fully above the top edge.
			mPosition.y = -mSize.mHeight;
			// E.g. stage 6 gives 730 and stage 12 gives 910.
			mPower = StageManager.getInstance().getStage()*30+550;
			mFrame=0;
			setEnemyKind(EnemyKind.Boss6);
			// E.g. stage 6 gives 120000.
			mScore = StageManager.getInstance().getStage()*20000; 
			mScreenRect=screenRect;
			// Stage 1 gives 11 and stage 6 gives 16; stage 7 and up stay at 16, so the value never
			// exceeds 16.
			if(StageManager.getInstance().getStage()>=7)mBulletFrequency=16;
			else mBulletFrequency=10+StageManager.getInstance().getStage();
		}
		@Override
		public void move(){
			mFrame ++;
			calcDirection();
			super.move();
			// Keeps the boss within 0 to right minus width while the sweeps push past either edge.
			if(mPosition.x < 0)mPosition.x =0;
			if(mPosition.x > mScreenRect.right-getSize().mWidth)mPosition.x =mScreenRect.right-getSize().mWidth;
		}
		@Override
		protected void calcDirection(){
			//まず、画面上から下に移動
			if(mFrame < 50){
				// Phase 0-49 only descends; the frame-50 switch is reached by counting.
				mDirection.dx = 0;
				mDirection.dy = 4;
			}
			//次に、画面左から移動
			else if(mFrame < 120){
				mDirection.dx = -10;
				mDirection.dy = 0;
			}
			//次に、画面右から移動
			else if(mFrame < 200){
				mDirection.dx = 10;
				mDirection.dy = 0;
			}
			//次に、画面左から移動
			else if(mFrame < 300){
				mDirection.dx = -10;
				mDirection.dy = 0;
				// As soon as x passes the center it is snapped there and mFrame jumps to 300, so
				// the next move starts the vertical phase.
				if(mPosition.x < (mScreenRect.right-getSize().mWidth)/2){
					mPosition.x = (mScreenRect.right-getSize().mWidth)/2;
					mFrame = 300;
				}
			}
			//次に、画面上端に移動
			else if(mFrame < 400){
				mDirection.dx = 0;
				mDirection.dy = 10;
				// Moves down (positive dy) until y passes minus one fifth of the height, then
				// jumps to 400; e.g. height 200 stops once y > -40.
				if(mPosition.y > -getSize().mHeight/5){
					mFrame = 400;
				}
			}
			//次に、画面左から移動
			else if(mFrame < 500){
				mDirection.dx = -10;
				mDirection.dy = 0;
			}
			//次に、画面右から移動
			else if(mFrame < 600){
				mDirection.dx = 10;
				mDirection.dy = 0;
			}
			//次に、画面左から移動
			else if(mFrame < 700){
				mDirection.dx = -10;
				mDirection.dy = 0;
				// Same center snap as the earlier sweep, jumping to 700 for the rising phase.
				if(mPosition.x < (mScreenRect.right-getSize().mWidth)/2){
					mPosition.x = (mScreenRect.right-getSize().mWidth)/2;
					mFrame = 700;
				}
			}
			//次に、画面上端に移動(後は繰り返し)
			else if(mFrame < 800){
				mDirection.dx = 0;
				mDirection.dy = -6;
				// Rises 6 per frame until fully above the top, then y is snapped and mFrame reset
				// to 0, restarting the cycle from the descent.
				if(mPosition.y < -getSize().mHeight){
					mPosition.y = -getSize().mHeight;
					mFrame = 0;
				}
			}
		}
}
