package jp.Zalteren.Android;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the missing part of the jp.Zalteren.Android ad library: the expanded ad's image,
 * fitted into the view (FIT_CENTER).
 */
public class ExpandedAdImageView extends ImageView {

	public ExpandedAdImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public Drawable getImageDrawable() {
		return getDrawable();
	}

	/** Rectangle of the fitted image in view coordinates; null without an image. */
	public Rect imageBounds() {
		Drawable d = getDrawable();
		if (d == null)
			return null;
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getImageMatrix().mapRect(r);
		r.offset(getPaddingLeft(), getPaddingTop());
		Rect bounds = new Rect();
		r.round(bounds);
		return bounds;
	}
}
