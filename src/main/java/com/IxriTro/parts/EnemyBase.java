/*
 * Common enemy state: a kind tag, an optional boss-defeat listener, the screen rectangle, a bullet
 * frequency and a score. Subclasses overwrite these defaults in their own constructors.
 */
package com.IxriTro.parts;

import android.graphics.Rect;

import com.IxriTro.event.BossDefeatListener;
import com.IxriTro.util.EnemyKind;

public class EnemyBase extends BaseObject{
	//敵の種類
	private EnemyKind mEnemyKind;
	//boss撃破リスナ
	private BossDefeatListener mListener;
	//スクリーン
	protected Rect mScreenRect;
	//弾を発射する頻度
	protected int mBulletFrequency;
	public EnemyBase(Rect re){
		mScreenRect = re;
		// Default score 10 and frequency 0 hold until a subclass assigns its own.
		mScore=10;
		mBulletFrequency = 0;
		mListener = null;
	}
	public void setEnemyKind(EnemyKind kind){
		mEnemyKind = kind;
	}
	public EnemyKind getEnemyKind(){
		return mEnemyKind;
	}
	protected void calcDirection(){
		
	}
	public void setBossDefeatListener(BossDefeatListener l){
		mListener = l;
	}
	public BossDefeatListener getBossDefeatListener(){
		return mListener;
	}
	public int getBulletFrequency(){
		return mBulletFrequency;
	}
	public void setBulletFrequency(int freq){
		mBulletFrequency = freq;
	}
	@Override
	public int getScore(){
		return mScore;
	}
}
