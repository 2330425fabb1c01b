/*
 * A planet with the second planet image, always entering just above the screen.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;

public class Planet2 extends PlanetBase{

	public Planet2(Rect screenRect, Context con){
		super(con, R.drawable.planet2);
		appear(screenRect);
	}
}
