/*
 * A planet with the fourth planet image, always entering just above the screen.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;

public class Planet4 extends PlanetBase{

	public Planet4(Rect screenRect, Context con){
		super(con, R.drawable.planet4);
		appear(screenRect);
	}
}
