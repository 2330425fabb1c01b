package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * It falls 4 pixels a frame from a copy of the bullet's position, like every item.
 */
public class StarItem_Purple extends ItemBase{
	
	/**
	 * A purple enemy's bullet turned star; ItemManager scores Star_Purple itself.
	 */
	public StarItem_Purple(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.star3);
		setItem(Item.Star_Purple);

	}
}
