/*
 * Plays the enemy explosion as a frame sequence: each move advances the base frame counter and
 * loads the matching image from mImageList. The show length is the list's length, eight images
 * with a dummy last, and any frame past the list keeps showing the last image. calcDirection is
 * empty, so the explosion sets no motion of its own.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import com.IxriTro.R;
import com.IxriTro.util.Position;

public class EnemyExplode extends ExplodeBase{

	//画像配列（敵の爆発）
	private int mImageList[] = {	R.drawable.enemy_explode00,R.drawable.enemy_explode01
									,R.drawable.enemy_explode02,R.drawable.enemy_explode03
									,R.drawable.enemy_explode04,R.drawable.enemy_explode05
									,R.drawable.enemy_explode06
									,R.drawable.explode_dummy
								};
	private Context mContext;
	public EnemyExplode(Position pos, Context con){
		super(pos, con);
		init(con);
		// Kept so move can load a new image on every frame.
		mContext = con;
		setImage(con.getResources(),mImageList[0]);
		setShowFrame(mImageList.length);
	}
	@Override
	protected void init(Context con){
		calcDirection();
	}
	@Override
	protected void calcDirection(){

	}
	@Override
	public void move(){
		super.move();
		Resources r = mContext.getResources();
		// Guards the index: e.g. frame 8 with eight images falls back to index 7, the dummy.
		if(mImageList.length > getFrame())setImage(r,mImageList[getFrame()]);
		else setImage(r,mImageList[mImageList.length-1]);
	}
	@Override
	public void draw(Canvas cv){
		super.draw(cv);
	}
}
