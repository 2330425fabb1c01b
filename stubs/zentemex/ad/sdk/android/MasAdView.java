package zentemex.ad.sdk.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the missing part of the zentemex.ad.sdk.android ad library: the banner view.
 * There is no ad network. When the system property adservice.url names an ad service, the view
 * asks it for one ad (GET &lt;adservice.url&gt;/banner) on a background thread and hands the
 * JSON answer to AdProxy.create with a new AdContainer; once the proxy is ready the container is
 * shown. Unset (the default), or no valid answer, means no ad: the view stays empty.
 * The layout attribute backgroundColor is the theme code: 1 dark (default), 2 white.
 */
public class MasAdView extends RelativeLayout implements AdProxyCallback {

	/** Main-thread handler that AdProxy posts its ProxyConstructTask to. */
	static Handler handler;

	private int mBackgroundColor = 1;

	static {
		handler = new Handler(Looper.getMainLooper());
	}

	public MasAdView(Context context) {
		this(context, null);
	}

	public MasAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("backgroundColor".equals(attrs.getAttributeName(i)))
					mBackgroundColor = attrs.getAttributeIntValue(i, 1);
			}
		}
		requestAd();
	}

	private void requestAd() {
		final String service = System.getProperty("adservice.url");
		if (service == null)
			return;
		new Thread() {
			@Override
			public void run() {
				try {
					String json = new String(AdProxyConnector.download(service + "/banner"), "UTF-8");
					AdContainer container = new AdContainer(null, getContext(), MasAdView.this);
					container.setVisibility(View.INVISIBLE);
					if (AdProxy.create(MasAdView.this, json, null, 0, 0, 0, container) == null)
						Log.d("MasAdView", "no ad");
				} catch (Exception e) {
					Log.d("MasAdView", "no ad: " + e);
				}
			}
		}.start();
	}

	/** Theme code: 1 dark, 2 white. */
	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public int getPrimaryTextColor() {
		return mBackgroundColor == 2 ? Color.BLACK : Color.WHITE;
	}

	public int getSecondaryTextColor() {
		return mBackgroundColor == 2 ? Color.DKGRAY : Color.LTGRAY;
	}

	@Override
	public void onProxyReady(AdProxy adProxy) {
		AdContainer container = adProxy.getAdContainer();
		removeAllViews();
		addView(container, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		container.onAdReady();
	}

	@Override
	public void onProxyFailed() {
		Log.d("MasAdView", "ad failed");
	}
}
