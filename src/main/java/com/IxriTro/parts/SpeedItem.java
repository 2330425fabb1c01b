package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * A falling pickup of kind SpeedUp. Like every item, it drops 4 pixels a frame.
 */
public class SpeedItem extends ItemBase{
	
	/**
	 * The item kind set here is SpeedUp, shown with its own image.
	 */
	public SpeedItem(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.speed_item);
		setItem(Item.SpeedUp);

	}
}
