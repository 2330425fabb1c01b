package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * Only the kind sets it apart from the other stars. Its image and fall work the same.
 */
public class StarItem_Pink extends ItemBase{
	
	/**
	 * A pink enemy's bullet turned star; ItemManager has no Star_Pink case, so it scores nothing.
	 */
	public StarItem_Pink(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.star6);
		setItem(Item.Star_Pink);

	}
}
