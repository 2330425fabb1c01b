/*
 * Per-bullet state: a hit flag, a speed raised by the current stage, and a setter for the
 * inherited power.
 */
package com.IxriTro.parts;

import com.IxriTro.manager.StageManager;

public class BulletBase extends BaseObject{
	//弾を処理する
	//既にあたったかどうか
	private boolean mIsDestroy = false;
	//弾速
	private int mSpeed = 10;
	
	public BulletBase(){
		StageManager sm = StageManager.getInstance();
		// Stage 3 gives speed 13; with no StageManager instance the default 10 stays.
		if(sm != null)mSpeed += sm.getStage();
	}
	protected void calcDirection(){
		
	}
	public void setIsDestroy(boolean isDestroy){
		mIsDestroy = isDestroy;
	}
	public boolean getIsDestroy(){
		return mIsDestroy;
	}
	public void setSpeed(int speed){
		mSpeed = speed;
	}
	public int getSpeed(){
		return mSpeed;
	}
	public void setPower(int power){
		mPower = power;
	}
}
