package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.util.EnemyKind;
import com.IxriTro.util.Random;

/**
 * Base for rocks: it holds the rock kind, which picks the explosion, and whether ally bullets can
 * damage the rock.
 */
public abstract class RockBase extends BaseObject {
	//岩の種類
	private EnemyKind mRockKind;

	/**
	 * Sets the image, so the size is known.
	 */
	protected RockBase(Context con, int resId) {
		// The image comes first so mSize is known when appear places the rock.
		setImage(con.getResources(), resId);
	}
	/**
	 * Places the rock at a random x in the rect, just above its top edge, drifting down with a
	 * random sideways step of -1, 0 or 1.
	 */
	protected void appear(Rect screenRect) {
		// The bound must be above 0, or nextInt throws when the rock is wider than the rect.
		mPosition.x = Random.getInstance().nextInt(screenRect.right-mSize.mWidth);
		mPosition.y = -mSize.mHeight;
		mDirection.dx = Random.getInstance().nextInt(3)-1;
		// This direction is set once and never recalculated. Rock1 skips appear and sets its own
		// dy of 1.
		mDirection.dy = 2;
	}
	/**
	 * The kind stays null until this is called.
	 */
	public void setRockKind(EnemyKind kind){
		mRockKind = kind;
	}
	public EnemyKind getRockKind(){
		return mRockKind;
	}
	/**
	 * Only rocks that return true here can be damaged by ally bullets.
	 */
	public boolean isDestroy(){
		return true;
	}
	@Override
	protected void calcDirection(){

	}
}
