package com.IxriTro.parts;

import android.content.Context;
import android.content.res.Resources;

import com.IxriTro.R;
import com.IxriTro.util.Item;
import com.IxriTro.util.Position;

/**
 * Item whose own state is only its image and the Black kind.
 */
public class BlackItem extends ItemBase{
	
	/**
	 * The item kind set here is Black (a demerit), shown with its own image.
	 */
	public BlackItem(Position pos, Context con){
		super(pos, con);
		Resources res = con.getResources();
		setImage(res, R.drawable.black_item);
		setItem(Item.Black);

	}
}
