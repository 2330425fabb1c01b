package zentemex.ad.sdk.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: touch listener of
 * the ad's image part. It consumes nothing, so the click listener still fires.
 */
class ImageTouchListener implements View.OnTouchListener {

	private final AdContainer mContainer;

	ImageTouchListener(AdContainer container) {
		mContainer = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
