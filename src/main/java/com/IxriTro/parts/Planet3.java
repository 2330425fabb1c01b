/*
 * A planet with the third planet image, placed at a given position or entering at random.
 */
package com.IxriTro.parts;

import android.content.Context;
import android.graphics.Rect;

import com.IxriTro.R;
import com.IxriTro.util.Position;

public class Planet3 extends PlanetBase{

	public Planet3(Position pos, Context con){
		super(con, R.drawable.planet3);
		appear(pos);
	}
	public Planet3(Rect screenRect, Context con){
		super(con, R.drawable.planet3);
		// appear reads mSize, which super has already set from the image.
		appear(screenRect);
	}
}
