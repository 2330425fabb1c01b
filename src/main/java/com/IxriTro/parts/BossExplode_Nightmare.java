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

public class BossExplode_Nightmare extends ExplodeBase{

	
	//画像配列
	private int mImageList[] = {		R.drawable.explosion_nightmare00,R.drawable.explosion_nightmare01
										,R.drawable.explosion_nightmare02,R.drawable.explosion_nightmare03
										,R.drawable.explosion_nightmare04,R.drawable.explosion_nightmare05
										,R.drawable.explosion_nightmare06,R.drawable.explosion_nightmare07
										,R.drawable.explosion_nightmare08,R.drawable.explosion_nightmare09
										,R.drawable.explosion_nightmare10,R.drawable.explosion_nightmare11
										,R.drawable.explosion_nightmare12,R.drawable.explosion_nightmare13
										,R.drawable.explosion_nightmare14,R.drawable.explosion_nightmare15
										,R.drawable.explosion_nightmare16,R.drawable.explosion_nightmare17
										,R.drawable.explosion_nightmare18,R.drawable.explosion_nightmare19
										,R.drawable.explosion_nightmare20,R.drawable.explosion_nightmare21
										,R.drawable.explosion_nightmare22,R.drawable.explosion_nightmare23
										,R.drawable.explode_dummy
									};
	private Context mContext;
	public BossExplode_Nightmare(Position pos, Context con){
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
		// With 25 entries, frame 10 shows nightmare10 while frame 25 or later shows explode_dummy,
		// so the index never leaves the array.
		if(mImageList.length > getFrame())setImage(r,mImageList[getFrame()]);
		else setImage(r,mImageList[mImageList.length-1]);
	}
	@Override
	public void draw(Canvas cv){
		super.draw(cv);
	}

}
