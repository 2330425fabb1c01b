/*
 * Item pickup that shows the double-shot image at the given position and tags itself with
 * Item.DoubleShot.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

public class DoubleShotItem extends ItemBase{
	
	public DoubleShotItem(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.doubleshot_item);
		setItem(Item.DoubleShot);

	}
}
