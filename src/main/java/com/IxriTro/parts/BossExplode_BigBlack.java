/*
 * Plays an explosion animation at a given position by swapping the image each frame from a fixed
 * list of drawable ids. The constructor shows the first image and sets the frame count to the list
 * length; move lets the base advance first, then shows the image for the frame count it reports.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import com.IxriTro.R;
import com.IxriTro.util.Position;

public class BossExplode_BigBlack extends ExplodeBase{

	
	//画像配列
	private int mImageList[] = {	R.drawable.explosion_big_black00,R.drawable.explosion_big_black01
									,R.drawable.explosion_big_black02,R.drawable.explosion_big_black03
									,R.drawable.explosion_big_black04,R.drawable.explosion_big_black05
									,R.drawable.explosion_big_black06,R.drawable.explosion_big_black07
									,R.drawable.explosion_big_black08,R.drawable.explosion_big_black09
									,R.drawable.explosion_big_black10,R.drawable.explosion_big_black11
									,R.drawable.explosion_big_black12,R.drawable.explosion_big_black13
									,R.drawable.explosion_big_black14,R.drawable.explosion_big_black15
									,R.drawable.explosion_big_black16,R.drawable.explosion_big_black17
									,R.drawable.explosion_big_black18,R.drawable.explosion_big_black19
									,R.drawable.explosion_big_black20,R.drawable.explosion_big_black21
									,R.drawable.explosion_big_black22,R.drawable.explosion_big_black23
									,R.drawable.explode_dummy
								};
	private Context mContext;
	public BossExplode_BigBlack(Position pos, Context con){
		super(pos, con);
		init(con);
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
		// With 25 entries, frame 10 shows big_black10 while frame 25 or later shows explode_dummy,
		// so the index never leaves the array.
		if(mImageList.length > getFrame())setImage(r,mImageList[getFrame()]);
		else setImage(r,mImageList[mImageList.length-1]);
	}
	@Override
	public void draw(Canvas cv){
		super.draw(cv);
	}
}
