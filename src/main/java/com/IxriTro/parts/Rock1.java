package com.IxriTro.parts;

import android.content.Context;

import com.IxriTro.R;
import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.Position;

public class Rock1 extends RockBase{

	/**
	 * A background rock at a copy of pos, drifting down 1 pixel a frame. Ally bullets pass
	 * through it; enemy bullets can still break it (power 10, kind Rock1).
	 */
	public Rock1(Position pos, Context con){
		super(con, R.drawable.rock2_background);
		mPosition = new Position(pos);
		// Only dy is set and appear is never called, so dx stays 0 and the rock drifts straight
		// down.
		mDirection.dy = 1;
		mPower = 10;
		setRockKind(EnemyKind.Rock1);
	}
	@Override
	public boolean isDestroy(){
		return false;
	}
}
