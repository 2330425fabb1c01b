package jp.Zalteren.Android;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the missing part of the jp.Zalteren.Android ad library: the close box, drawn as
 * a dark circle with a white ring.
 */
public class ZalterenImages {

	/** Size of the close box in dp. */
	public static Rect closeBoxRect() {
		return new Rect(0, 0, 30, 30);
	}

	public static Drawable closeBoxDrawable() {
		return closeBox(30, 2);
	}

	public static Drawable closeBoxHighResDrawable() {
		return closeBox(60, 4);
	}

	private static Drawable closeBox(int size, int ring) {
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.OVAL);
		d.setColor(Color.DKGRAY);
		d.setStroke(ring, Color.WHITE);
		d.setSize(size, size);
		return d;
	}
}
