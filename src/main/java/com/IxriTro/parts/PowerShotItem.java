package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * A falling pickup of kind PowerShot. Like every item, it drops 4 pixels a frame.
 */
public class PowerShotItem extends ItemBase{
	
	/**
	 * The item kind set here is PowerShot, shown with its own image.
	 */
	public PowerShotItem(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.powershot_item);
		setItem(Item.PowerShot);

	}
}
