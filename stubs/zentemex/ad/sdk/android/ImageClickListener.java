package zentemex.ad.sdk.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: a click on the ad's
 * image part opens its link with ACTION_VIEW, in both modes ("nomal" and "overlay").
 */
class ImageClickListener implements View.OnClickListener {

	private final AdContainer mContainer;
	private final String mUrl;

	ImageClickListener(AdContainer container, String mode, String url) {
		mContainer = container;
		mUrl = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContainer.getContext().startActivity(intent);
	}
}
