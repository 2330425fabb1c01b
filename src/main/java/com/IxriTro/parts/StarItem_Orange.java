package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * It falls 4 pixels a frame from a copy of the bullet's position, like every item.
 */
public class StarItem_Orange extends ItemBase{
	
	/**
	 * An orange enemy's bullet turned star; ItemManager scores Star_Orange itself.
	 */
	public StarItem_Orange(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.star2);
		setItem(Item.Star_Orange);

	}
}
