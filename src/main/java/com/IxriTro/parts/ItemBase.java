package com.IxriTro.parts;

import android.content.Context;

import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * Base for items: they fall straight down until picked up or culled below the screen.
 */
public class ItemBase extends BaseObject{
	//落下速度
	private static final int FALL_SPEED = 4;
	//アイテムの種類
	private Item mItem;

	/**
	 * The position is copied: callers pass live positions (one bullet's for 20 boss drops).
	 */
	public ItemBase(Position pos, Context con){
		mPosition = new Position(pos);
		// Items never pick a new direction, so they keep falling FALL_SPEED pixels until the
		// caller changes dx.
		calcDirection();
	}
	@Override
	protected void calcDirection(){
		mDirection.dx = 0;
		mDirection.dy = FALL_SPEED;
	}
	/**
	 * The kind is null until a subclass sets it.
	 */
	public void setItem(Item item){
		mItem = item;
	}
	public Item getItem(){
		return mItem;
	}
	public void setScore(int score){
		mScore = score;
	}
	/**
	 * Only the sideways step changes. The fall stays FALL_SPEED.
	 */
	public void setDirectionX(int dx){
		mDirection.dx = dx;
	}
}
