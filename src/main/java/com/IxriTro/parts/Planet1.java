/*
 * A planet with the first planet image, placed at a given position or entering at random.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.util.Position;

public class Planet1 extends PlanetBase{

	public Planet1(Position pos, Context con){
		super(con, R.drawable.planet1);
		appear(pos);
	}
	public Planet1(Rect screenRect, Context con){
		super(con, R.drawable.planet1);
		// appear reads mSize, which super has already set from the image.
		appear(screenRect);
	}
}
