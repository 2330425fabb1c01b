package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.manager.StageManager;

public class Rock3 extends RockBase{

	/**
	 * A middle rock that ally bullets can break. Power is 6+stage/2; score is 300*stage.
	 */
	public Rock3(Rect screenRect, Context con){
		super(con, R.drawable.rock3);
		appear(screenRect);
		mPower = 6+StageManager.getInstance().getStage()/2;
		// Integer division again: stage 3 gives power 7 and score 900.
		mScore = 300*StageManager.getInstance().getStage();
	}
}
