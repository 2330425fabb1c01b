// Stand-in for the missing part of the com.drararo.advideo ad library.
package com.drararo.advideo;

import android.view.View;
import android.view.animation.Animation;

/** Flips the score view back once the forward flip ends. */
class FlipAnimationListener implements Animation.AnimationListener {
	final VideoAdAdapter adapter;
	final View view;

	FlipAnimationListener(VideoAdAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		adapter.playFlipBackAnimation(view);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
