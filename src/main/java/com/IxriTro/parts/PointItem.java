package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * A falling point pickup. ItemBase copies its position, so the source can move on.
 */
public class PointItem extends ItemBase{
	
	/**
	 * Item_Point: ItemManager scores it with getScore, so callers set the score (and their own image).
	 */
	public PointItem(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.enemy_star1);
		setItem(Item.Item_Point);

	}
}
