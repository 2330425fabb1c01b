/*
 * Shows an expanded ad as a full-screen image over a dark background, with a byline in the lower
 * right and a centred progress spinner and Cancel button while the image loads. The ad is taken
 * from the saved instance state first and otherwise from the intent extras. Its image URL is
 * fetched through AdManager's asynchronous loader, which may return a cached drawable at once or
 * call back later. Once a drawable is shown, the spinner and Cancel button are hidden, and the
 * close box, created invisible, is moved to the image's top-left corner and revealed. Tapping the
 * image resolves the ad's tap URL through AdManager and opens the result with a view intent; the
 * close box, Cancel and a completed redirect all finish this activity.
 */
package jp.Zalteren.Android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;

public class ZalterenAdActivity extends Activity {
    /**
     * Stays null when neither bundle holds a usable ad. The image then never loads, taps are
     * ignored, the close box stays hidden and the Cancel button stays visible.
     */
    private ZalterenAd ad;
    private RelativeLayout contentView;
    private ExpandedAdImageView expandedAdImageView;
    private ImageView closeBoxButton;
    private ProgressBar processingIndicator;
    private Button cancelButton;

    /**
     * Accepts either an ZalterenAd or a HashMap to build one from; any other type, no entry
     * under the key, or no bundle, yields null.
     */
    private ZalterenAd zalterenAdFromBundle(Bundle bundle) {
        ZalterenAd ret = null;
        Serializable s = bundle == null ? null : bundle
                .getSerializable("jp.Zalteren.Android.ZalterenAd");
        if (s != null) {
            if (s instanceof ZalterenAd) {
                ret = (ZalterenAd) s;
            } else if (s instanceof HashMap) {
                HashMap hash = (HashMap) s;
                ret = new ZalterenAd(hash);
            }
        }
        return ret;
    }

    private void cleanUpAdActivity() {
        finish();
    }

    private Drawable closeBoxDrawable() {
        Drawable ret;
        if (ZalterenUtils.hasHighResolutionDisplay(this)) {
            ret = ZalterenImages.closeBoxHighResDrawable();
        } else {
            ret = ZalterenImages.closeBoxDrawable();
        }
        return ret;
    }

    /**
     * The repositioning is posted instead of run at once. So when a cached drawable is set during
     * onCreate, the close box, created later in onCreate, already exists by the time the runnable
     * runs. With no drawable, nothing is posted.
     */
    private void imageViewDrawableChanged() {
        final Drawable d = expandedAdImageView.getImageDrawable();
        if (d != null) {
            Handler mainHandler = new Handler();
            mainHandler.postDelayed(new Runnable() {
                public void run() {
                    shiftCloseBoxPosition();
                }
            }, 1);
        }
    }

    private void imageViewDrawableLayoutChanged() {
        // the closebox is only updated if the drawable has been set
        imageViewDrawableChanged();
    }

    /**
     * Sizes the close box from ZalterenImages.closeBoxRect scaled by display density and
     * truncated, so a rect 29 wide at density 1.5 gives 43 pixels. It is pinned to the parent's
     * top-left until shiftCloseBoxPosition adds margins.
     */
    private void initCloseBoxButton() {
        if (closeBoxButton != null) {
            Log.d("ZalterenAdActivity",
                    "initCloseBoxButton called more than once");
        } else {
            Log.d("ZalterenAdActivity", "initCloseBoxButton");
            closeBoxButton = new ImageView(this);
            closeBoxButton.setVisibility(View.INVISIBLE);
            Rect cbr = ZalterenImages.closeBoxRect();
            float dd = ZalterenUtils.displayDensity(this);
            LayoutParams cblp = new LayoutParams((int) (cbr.width() * dd),
                    (int) (cbr.height() * dd));
            cblp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                    RelativeLayout.TRUE);
            cblp.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                    RelativeLayout.TRUE);
            closeBoxButton.setLayoutParams(cblp);

            Drawable cbd = closeBoxDrawable();
            if (cbd != null) {
                closeBoxButton.setImageDrawable(cbd);
            }

            closeBoxButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cleanUpAdActivity();
                }
            });
            // The box is added after the image view, so RelativeLayout draws it on top of the
            // image.
            contentView.addView(closeBoxButton, cblp);
        }
    }

    /**
     * A null drawable is ignored, leaving the spinner and Cancel button on screen.
     */
    private void setExpandedAdImageViewDrawable(Drawable d) {
        if (d != null) {
            expandedAdImageView.setImageDrawable(d);
            imageViewDrawableChanged();
            processingIndicator.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the image bounds reported by ExpandedAdImageView as left and top margins, so the box
     * sits on the image's corner. With null or empty bounds the margins keep their previous
     * values, but the box is still made visible.
     */
    private void shiftCloseBoxPosition() {
        if (closeBoxButton != null) {
            final Rect r = expandedAdImageView.imageBounds();
            Log.d("ZalterenAdActivity", "imageBounds=" + r);
            if (r != null && r.width() > 0 && r.height() > 0) {
                LayoutParams cblp = (LayoutParams) closeBoxButton
                        .getLayoutParams();
                Log.d("ZalterenAdActivity",
                        "setting margins to left=" + r.left + " top="
                                + r.top);
                cblp.setMargins(r.left, r.top, 0, 0);
                closeBoxButton.setLayoutParams(cblp);
                closeBoxButton.requestLayout();
            }
            closeBoxButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int darkBackground = 0xff3f5567;

        contentView = new RelativeLayout(this);
        contentView.setBackgroundColor(darkBackground);
        setContentView(contentView);

        float dd = ZalterenUtils.displayDensity(this);

        // byline
        TextView byline = new TextView(this);
        LayoutParams bllp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        bllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.TRUE);
        // Margins are density-scaled pixels: at density 2 this is 8 px from the right edge and 2
        // px from the bottom.
        bllp.setMargins(0, 0, (int) (4 * dd), (int) (1 * dd));
        byline.setText(AdManager.byline());
        byline.setTextSize(12);
        byline.setShadowLayer(1, 0, 1, Color.BLACK);
        contentView.addView(byline, bllp);

        // image view
        expandedAdImageView = new ExpandedAdImageView(this) {
            // Each size change of the image view reruns the close-box placement, provided a
            // drawable has been set.
            @Override
            protected void onSizeChanged(int w, int h, int oldw,
                    int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                Log.d("ZalterenAdActivity", "ExpandedAdImageView onSizeChanged("
                        + w + "," + h + ")");
                imageViewDrawableLayoutChanged();
            }
        };
        LayoutParams ailp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentView.addView(expandedAdImageView, ailp);
        expandedAdImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // without an ad there is nothing to open, so the tap is ignored
                if (ad == null) {
                    return;
                }
                // show the progress indicator and send off the click request
                processingIndicator.setVisibility(View.VISIBLE);
                // The callback receives the resolved Uri, opens it with ACTION_VIEW, hides the
                // spinner again and finishes this activity.
                AdManager.getInstance().handleClickRequest(
                        ad.tapUrlString(),
                        new AdManager.AdManagerRedirectUrlProcessedCallback() {
                            @Override
                            public void redirectProcessed(Uri uri) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                processingIndicator
                                        .setVisibility(View.INVISIBLE);
                                cleanUpAdActivity();
                            }
                        });
            }
        });

        // processing indicator
        processingIndicator = new ProgressBar(this);
        LayoutParams filp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        filp.addRule(RelativeLayout.CENTER_IN_PARENT);
        processingIndicator.setLayoutParams(filp);
        processingIndicator.setIndeterminate(true);
        // The id exists so the Cancel button's BELOW rule can refer to the spinner; the two values
        // must match.
        final int indicatorId = 101;
        processingIndicator.setId(indicatorId);
        contentView.addView(processingIndicator);

        // cancel button
        cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        LayoutParams cblp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cblp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cblp.addRule(RelativeLayout.BELOW, indicatorId);
        // This 10 is raw pixels, not scaled by density like the byline margins.
        cblp.setMargins(0, 10, 0, 0);
        cancelButton.setLayoutParams(cblp);
        contentView.addView(cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cleanUpAdActivity();
            }
        });

        // specific
        ad = null;

        // Saved state takes precedence over the intent extras; the extras are only read when the
        // saved state yields no ad.
        if (savedInstanceState != null) {
            ad = zalterenAdFromBundle(savedInstanceState);
        }

        if (ad == null) {
            ad = zalterenAdFromBundle(getIntent().getExtras());
        }

        String expandedContentURL = null;
        if (ad != null) {
            expandedContentURL = ad
                    .expandedContentImageURLForView(contentView);
        }
        if (expandedContentURL != null) {
            Drawable cachedDrawable = AdManager.getInstance()
                    .asyncImageLoader()
                    .loadDrawable(expandedContentURL,
                            new AsyncImageLoader.ImageLoadedCallback() {
                                @Override
                                public void imageLoaded(
                                        Drawable imageDrawable,
                                        String imageUrl) {
                                    if (imageDrawable != null) {
                                        setExpandedAdImageViewDrawable(imageDrawable);
                                    }
                                }
                            });
            // A drawable already in the loader's cache is shown at once. Otherwise the callback
            // shows it when loading finishes, and a null result leaves the loading UI as it is.
            if (cachedDrawable != null) {
                setExpandedAdImageViewDrawable(cachedDrawable);
            }
        }

        // close box
        initCloseBoxButton();

        // send count
        if (ad != null) {
            // The opening is counted only when an ad was found, whether or not its image has
            // loaded yet.
            ad.sendCountExpandedAdOpened();
        }
    }
}
