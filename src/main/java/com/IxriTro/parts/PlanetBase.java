package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.util.Position;
import com.IxriTro.util.Random;

/**
 * Base for the background planets: they drift down 1 pixel a frame.
 */
public abstract class PlanetBase extends BaseObject {

	/**
	 * Sets the image, so the size is known, and the downward drift.
	 */
	protected PlanetBase(Context con, int resId) {
		// setImage runs first because both appear forms use mSize.
		setImage(con.getResources(), resId);
		calcDirection();
	}
	/**
	 * Places the planet at a copy of pos (the first planet, made before the screen rect exists).
	 */
	protected void appear(Position pos) {
		mPosition = new Position(pos);
	}
	/**
	 * Places the planet just above the rect with its centre at a random x inside it.
	 */
	protected void appear(Rect screenRect) {
		// Up to half the planet may hang off either side: with right 480 and width 100, x ranges
		// from -50 to 429.
		mPosition.x = Random.getInstance().nextInt(screenRect.right)-mSize.mWidth/2;
		mPosition.y = -mSize.mHeight;
	}
	@Override
	protected void calcDirection(){
		mDirection.dx = 0;
		mDirection.dy = 1;
	}
}
