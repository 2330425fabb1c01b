package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;

public class Rock4 extends RockBase{

	/**
	 * A big rock that ally bullets can break. Power is 10+stage/2; score is 500*stage.
	 */
	public Rock4(Rect screenRect, Context con){
		super(con, R.drawable.rock4);
		appear(screenRect);
		mPower = 10+StageManager.getInstance().getStage()/2;
		// Integer division again: stage 3 gives power 11 and score 1500.
		mScore = 500*StageManager.getInstance().getStage();
	}
}
