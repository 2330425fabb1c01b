package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * A falling pickup of kind Rainbow. Like every item, it drops 4 pixels a frame.
 */
public class RainbowItem extends ItemBase{
	
	/**
	 * The item kind set here is Rainbow, shown with its own image.
	 */
	public RainbowItem(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.rainbow_item);
		setItem(Item.Rainbow);

	}
}
