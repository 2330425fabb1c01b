package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;

public class Rock2 extends RockBase{

	/**
	 * A small rock that ally bullets can break. Power is 3+stage/2; score is 100*stage.
	 */
	public Rock2(Rect screenRect, Context con){
		super(con, R.drawable.rock2);
		appear(screenRect);
		mPower = 3+StageManager.getInstance().getStage()/2;
		// Integer division again: stage 3 gives power 4 and score 300.
		mScore = 100*StageManager.getInstance().getStage();
	}
}
