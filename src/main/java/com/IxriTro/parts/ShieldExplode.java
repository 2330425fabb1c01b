/*
 * Plays the shield spark as a flipbook, loading the list image for ExplodeBase's current frame on
 * each move until the frame reaches the list length.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import com.IxriTro.R;
import com.IxriTro.util.Position;

public class ShieldExplode extends ExplodeBase{

	//画像配列（シールドの火花）
	private int mImageList[] = {	R.drawable.shield_explode00,R.drawable.shield_explode01
									,R.drawable.shield_explode02,R.drawable.shield_explode03
									,R.drawable.shield_explode04,R.drawable.shield_explode05
									,R.drawable.shield_explode06,R.drawable.shield_explode07
									,R.drawable.shield_explode08,R.drawable.shield_explode09
									,R.drawable.explode_dummy
								};
	private Context mContext;
	public ShieldExplode(Position pos, Context con){
		super(pos, con);
		init(con);
		// Kept because move needs Resources on every frame.
		mContext = con;
		setImage(con.getResources(),mImageList[0]);
		// With 11 entries, frames 0 to 10 are shown. The 12th move makes getFrame 11, so
		// isShowExplode turns false.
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
		// Past the end, the last image is kept rather than indexing out of range.
		if(mImageList.length > getFrame())setImage(r,mImageList[getFrame()]);
		else setImage(r,mImageList[mImageList.length-1]);
	}
	@Override
	public void draw(Canvas cv){
		super.draw(cv);
	}
}
