package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * A falling pickup of kind Shield. Like every item, it drops 4 pixels a frame.
 */
public class ShieldItem extends ItemBase{
	
	/**
	 * The item kind set here is Shield, shown with its own image.
	 */
	public ShieldItem(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.shield_item);
		setItem(Item.Shield);

	}
}
