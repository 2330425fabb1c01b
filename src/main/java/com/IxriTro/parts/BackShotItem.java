package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * Item whose own state is only its image and the BackShot kind.
 */
public class BackShotItem extends ItemBase{
	
	/**
	 * The item kind set here is BackShot, shown with its own image.
	 */
	public BackShotItem(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.backshot_item);
		setItem(Item.BackShot);

	}
}
