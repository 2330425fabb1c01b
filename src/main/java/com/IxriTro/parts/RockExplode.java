/*
 * Plays the rock explosion as a flipbook. Each move advances ExplodeBase's frame and loads that
 * frame's image from the list. The explosion stops showing once the frame reaches the list length.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import com.IxriTro.R;
import com.IxriTro.util.Position;

public class RockExplode extends ExplodeBase{

	//画像配列（岩の爆発）
	private int mImageList[] = {	R.drawable.explode_rock00,R.drawable.explode_rock01
									,R.drawable.explode_rock02,R.drawable.explode_rock03
									,R.drawable.explode_rock04,R.drawable.explode_rock05
									,R.drawable.explode_rock06,R.drawable.explode_rock07
									,R.drawable.explode_rock08,R.drawable.explode_rock09
									,R.drawable.explode_rock10,R.drawable.explode_rock11
									,R.drawable.explode_rock12,R.drawable.explode_rock13
									,R.drawable.explode_rock14
									,R.drawable.explode_dummy
								};
	private Context mContext;
	public RockExplode(Position pos, Context con){
		super(pos, con);
		init(con);
		// Kept because move needs Resources on every frame.
		mContext = con;
		setImage(con.getResources(),mImageList[0]);
		// With 16 entries, frames 0 to 15 are shown and the dummy image is the last one. The 17th
		// move makes getFrame 16 and isShowExplode false.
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
		// The else branch handles that final frame past the end and keeps the last image instead
		// of indexing out of range.
		if(mImageList.length > getFrame())setImage(r,mImageList[getFrame()]);
		else setImage(r,mImageList[mImageList.length-1]);
	}
	@Override
	public void draw(Canvas cv){
		super.draw(cv);
	}
}
