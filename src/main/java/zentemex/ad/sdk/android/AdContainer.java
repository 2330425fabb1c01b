/*
 * Builds and shows one banner ad as a RelativeLayout with two alternative faces: a full-size image
 * view, and a content layout holding a left icon, two text lines, an action icon, a progress
 * spinner, gradient strips and a small label. The constructor lays out every child once. AdProxy
 * then fills one face through setImageView or setIconView, each of which loads its pictures over
 * the network and hides the other face, and wires clicks through setImageLink or setIconLink.
 * Press state from keys and the trackball goes through setPressed, and the first onDraw starts the
 * clock that getViewTime reads. The context, progress bar, action icon and density are static, so
 * the static helpers act on whichever container was constructed last.
 */
package zentemex.ad.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class AdContainer extends RelativeLayout implements AdContainerListener {

	protected AdProxy mAdproxy;
	public static Intent intent;
	/**
	 * Stays -1 until the first container is constructed; getDensity then returns -1, and
	 * AdProxy.scaled leaves sizes unscaled.
	 */
	private static float density = -1;

	/**
	 * The view last handed to setView; comparing against it keeps the same view from being loaded
	 * twice.
	 */
	private View loadedView;
	ProgressBar loadingBar;
	private boolean swapped;
	private final MasAdView masAdView;

	public static final String IMAGE_PATH = "res/grab.jpg";
	/**
	 * Overwritten by every construction, so getAdContext returns the context of the latest
	 * container.
	 */
	static Context context;
	ImageView imageView;
	RelativeLayout contentLayout;
	private ImageView icon1View;
	private TextView text1View;
	private TextView text2View;
	private TextView adsByLabel;
	
	private ImageView gradientLeftView;
	private ImageView gradientRightView;
	private LinearLayout gradientLayout;	
	/**
	 * Both are static and replaced by each new container, so setProgressbarVisibility and
	 * setActionIconVisibility act on the latest container's views.
	 */
	static ProgressBar progressBar;
	static ImageView actionIcon;

	/**
	 * -1 means the ad has not been drawn yet; onDraw replaces it with the uptime of the first
	 * draw.
	 */
	private Long startTime = -1L;

	static
	{
		Log.d("AdContainer","Activate AdContainer");
	}
	
	public AdContainer(AdProxy adproxy, Context context,MasAdView masadview) {
		super(context);
		AdContainer.context = context;
		setFocusable(false);
		setFocusableInTouchMode(false);
		Log.d("AdContainer","AdContainer Construct");
		startTime = -1L;
		this.masAdView = masadview;
		setId(1);
		density = getResources().getDisplayMetrics().density;
		// The list selector drawable reacts to the pressed and focused states, so setPressed gives
		// visible feedback.
		setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.list_selector_background));

	    // Sizes are given in dp and converted to pixels, e.g. at density 1.5 the 48 dp icon
	    // becomes 72 px and the 5 dp padding becomes 7 px after truncation.
	    int gradWidthPix = (int)(48*density);
	    int iconWidthPix = (int)(48*density);
	    int iconPaddingPix = (int)(5*density);

	    int pgwPix = (int)(8*density); 
	    
	    // Used below as the width of the right gradient strip, so that strip spans the whole row.
	    int screenwidth 	= MasAdManager.getScreenWidth(context);
	    
	    LayoutParams baseLayoutparams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	    
	    imageView = new ImageView(context);
	    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    
	    contentLayout = new RelativeLayout(context);
	    contentLayout.setBackgroundColor(this.masAdView.getBackgroundColor());
	    
	    LayoutParams icon1params = new LayoutParams(iconWidthPix,iconWidthPix);
	    icon1View = new ImageView(context);
	    icon1View.setScaleType(ImageView.ScaleType.FIT_XY);
	    icon1View.setPadding(iconPaddingPix, iconPaddingPix, iconPaddingPix, iconPaddingPix);
	    // Id 10 is the anchor for the RIGHT_OF rules on both text lines.
	    icon1View.setId(10);
	    contentLayout.addView(icon1View,icon1params);

	    Bitmap gradLeft,gradRight;
	    // Background value 2 selects one pair of gradient images and every other value selects the
	    // other pair.
	    if(this.masAdView.getBackgroundColor() == 2)
	    {
	    	// Gradients are loaded from the SDK's own classpath resources. A null result leaves the
	    	// gradient view empty.
	    	gradLeft = getImageBitmap(this.getClass().getClassLoader().getResource("zentemex/ad/sdk/android/images/gradation_w_alpha_left.png"));
		    gradRight = getImageBitmap(this.getClass().getClassLoader().getResource("zentemex/ad/sdk/android/images/gradation_w_alpha_right.png"));	    	
	    }
	    else
	    {
	    	gradLeft = getImageBitmap(this.getClass().getClassLoader().getResource("zentemex/ad/sdk/android/images/gradation_b_alpha_left.png"));
		    gradRight = getImageBitmap(this.getClass().getClassLoader().getResource("zentemex/ad/sdk/android/images/gradation_b_alpha_right.png"));
	    }

	    gradientLayout = new LinearLayout(context);
	    gradientLayout.setOrientation(LinearLayout.HORIZONTAL);
	    
	    gradientLeftView = new ImageView(context);
	    gradientLeftView.setImageBitmap(gradLeft);
	    gradientLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
	    gradientLeftView.setLayoutParams(new Gallery.LayoutParams(gradWidthPix,iconWidthPix));
	    
	    gradientRightView = new ImageView(context);
	    gradientRightView.setImageBitmap(gradRight);
	    gradientRightView.setScaleType(ImageView.ScaleType.FIT_XY);
	    // The right strip is one screen width wide and fills the parent's height, while the left
	    // strip is one icon square.
	    gradientRightView.setLayoutParams(new Gallery.LayoutParams(screenwidth,LayoutParams.FILL_PARENT));

	    gradientLayout.addView(gradientLeftView);
	    gradientLayout.addView(gradientRightView);
	    
	    // With no layout rules the gradient row sits at the top-left, under the views added after
	    // it.
	    contentLayout.addView(gradientLayout);


	    LayoutParams progressParams = new LayoutParams(iconWidthPix,iconWidthPix);
	    progressParams.addRule(ALIGN_PARENT_RIGHT);
	    progressBar = new ProgressBar(context);
	    progressBar.setPadding(pgwPix, pgwPix, pgwPix, pgwPix);
	    progressBar.setMax(2);
	    progressBar.incrementProgressBy(1);
	    // The spinner starts hidden; setProgressbarVisibility shows it.
	    progressBar.setVisibility(ProgressBar.INVISIBLE);
	    contentLayout.addView(progressBar,progressParams);
	    
	    LayoutParams icon2params = new LayoutParams(iconWidthPix,iconWidthPix);
	    // The action icon takes the same right-aligned square as the progress bar, so the two
	    // overlap and only their visibility tells them apart.
	    icon2params.addRule(ALIGN_PARENT_RIGHT);
	    actionIcon = new ImageView(context);
	    actionIcon.setScaleType(ImageView.ScaleType.FIT_XY);
	    actionIcon.setPadding(iconPaddingPix, iconPaddingPix, iconPaddingPix, iconPaddingPix);
	    actionIcon.setId(13);
	    contentLayout.addView(actionIcon,icon2params);

	    
	    
	    LayoutParams text1Params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	    LayoutParams text2Params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

	    
	    // The negative bottom margin pulls the second line up against the first, e.g. at density 2
	    // the margins are 10 px on top and -6 px at the bottom.
	    text1Params.setMargins(0, (int)(5*density), 0, -((int)(3*density)));
	    text1Params.addRule(RIGHT_OF, 10);
	    text2Params.addRule(RIGHT_OF, 10);
	    // BELOW 11 refers to text1's id, which is assigned a few lines later; RelativeLayout
	    // resolves ids only at layout time.
	    text2Params.addRule(BELOW, 11);
	    text2Params.setMargins(0, 0, 0, -((int)(5*density)));

	    text1View = new TextView(context);
	    text1View.setId(11);
	    text1View.setTextColor(this.masAdView.getPrimaryTextColor());
	    text2View = new TextView(context);
	    text2View.setId(12);
	    text2View.setTextColor(this.masAdView.getSecondaryTextColor());
	    
	    contentLayout.addView(text1View,text1Params);
	    contentLayout.addView(text2View,text2Params);

        
	    LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    labelParams.addRule(ALIGN_PARENT_RIGHT);
	    // Places the label at the right edge under the second text line (id 12).
	    labelParams.addRule(BELOW, 12);
	    
	    adsByLabel = new TextView(context);
	    adsByLabel.setTextSize(10);
	    adsByLabel.setText("Ads by zentemex");
	    // Value 1 gets a lighter grey and value 2 a darker one; any other value keeps the
	    // TextView's default color.
	    if(this.masAdView.getBackgroundColor() == 1)
	    	adsByLabel.setTextColor(Color.rgb(0x99, 0x99, 0x99));
	    else if(this.masAdView.getBackgroundColor() == 2)
	    	adsByLabel.setTextColor(Color.rgb(0x66, 0x66, 0x66));
	    
	    contentLayout.addView(adsByLabel, labelParams);
	    
	    // The content layout is added before the image view, so the image face draws on top
	    // whenever both are visible.
	    addView(contentLayout);
	    addView(imageView,baseLayoutparams);

	    // Starts detached and not clickable until a proxy is attached.
	    attachProxy(null);
	}
	

    /**
     * Opens the URL through fetch and decodes the stream into a Drawable; any exception is logged
     * and null is returned, and the stream is closed in the finally block whether decoding worked
     * or not.
     */
    private Drawable loadDrawable(String urlStr) {
    	InputStream is = null;
    	Drawable drawable = null;
        try {
        	is = (InputStream) this.fetch(urlStr);
        	drawable = Drawable.createFromStream(is, "src");
        	
        } catch (MalformedURLException e) {
        	Log.e("AdContainer","MalformedURLException caught in AdContainer.ImageOperations(), " + e.getMessage());
        	e.printStackTrace();
        } catch (IOException e) {
        	Log.e("AdContainer","IOException caught in AdContainer.ImageOperations(), " + e.getMessage());
        	e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        	Log.e("AdContainer","exception caught in AdContainer.ImageOperations(), " + e.getMessage());
        } finally {
        	try {
        		if(is != null)
        			is.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
        return drawable;
    }	

	
	static float getDensity()
	{
		return density;
	}
	
	/**
	 * Requires a container to have been constructed first, because the log line calls toString on
	 * the static context.
	 */
	public static Context getAdContext()
	{
		Log.d("AdContainer","context:"+context.toString());
		return context;
		
	}
	
	protected static void setActionIconVisibility(int visibility) {
		// Only VISIBLE and INVISIBLE are applied; GONE or any other value is ignored. The same
		// holds for setProgressbarVisibility.
		if (visibility == View.VISIBLE)
			actionIcon.setVisibility(View.VISIBLE);
		else if (visibility == View.INVISIBLE)
			actionIcon.setVisibility(View.INVISIBLE);
	}

	protected static void setProgressbarVisibility(int visibility) {
		if (visibility == View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
		else if (visibility == View.INVISIBLE)
			progressBar.setVisibility(View.INVISIBLE);
	}
		
	@Override
	public void onAdReady() {
		ShowAdTask showAdTask = new ShowAdTask(this);
		// post queues ShowAdTask on this view's UI thread, so the ad is shown there rather than on
		// the thread that reported it ready.
		post(showAdTask);
	}
	
	/**
	 * Passing null makes the container unclickable; a real proxy gets this container registered
	 * with it and makes it focusable and clickable.
	 */
	final void attachProxy(AdProxy adProxy) {
		mAdproxy = adProxy;

		if(adProxy == null) {
			setClickable(false);
		}
		else {
			adProxy.setAdContainer(this);
			setFocusable(true);
			setClickable(true);
		}
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent e) {
		// Trackball down and up are mirrored into the press state, which goes through setPressed.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			break;
		}
		return super.dispatchTrackballEvent(e);
	}

	public void fadeIn(int duration) {
	    // The view is made visible first so the fade can be seen; fillAfter keeps the final alpha
	    // of 1 once the animation ends.
	    setVisibility(View.VISIBLE);
	    AlphaAnimation a=new AlphaAnimation(0.0F, 1.0F);
	    a.setDuration(duration);
	    a.startNow();
	    a.setFillAfter(true);
	    a.setInterpolator(new AccelerateInterpolator());
	    startAnimation(a);
	}

	/**
	 * Visibility is not changed here; fillAfter holds the alpha at 0 after the fade, so the view
	 * stays laid out but unseen.
	 */
	public void fadeOut(int duration) {
	    AlphaAnimation a=new AlphaAnimation(1.0F, 0.0F);
	    a.setDuration(duration);
	    a.startNow();
	    a.setFillAfter(true);
	    a.setInterpolator(new AccelerateInterpolator());
	    startAnimation(a);
	}


    /**
     * Returns the open stream itself; the caller must close it, as loadDrawable does.
     */
    public Object fetch(String address) throws IOException {
    	URL url = new URL(address);
        Object content = url.openStream();
		Log.d("AdContainer","fetching:" + address);
		return content;
    }
	
	/**
	 * Example: if the first draw happened at uptime 1000 ms and it is now 6000 ms, the result is
	 * 5000. It is 0 if the ad was never drawn, if the difference is negative, or if it exceeds
	 * 10e6 (10,000,000 ms).
	 */
	public final long getViewTime() {
		long time;
		time = SystemClock.uptimeMillis() - startTime;
		return (startTime < 0 || time < 0 || time > 10e6) ? 0 : time;
	}
	
	protected final AdProxy getAdProxyInstance() {
		return mAdproxy;
	}
	
	/**
	 * Casts the connection to HttpURLConnection, so a URL that is not http or https throws
	 * ClassCastException, which the last catch logs; the method then returns null. The 1 MB buffer
	 * is for the image stream.
	 */
	public Bitmap getImageBitmap(String url) { 
	    Bitmap bm = null;
	    try {
	    	URL aURL = new URL(url);
	    	HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
	    	BufferedInputStream bis = 
	    	new BufferedInputStream(conn.getInputStream(), 1024*1024);
	    	BitmapFactory.Options opt = new BitmapFactory.Options();
	    	bm = BitmapFactory.decodeStream(bis, null, opt);
	    	bis.close();
	    } catch (MalformedURLException e) {
	    	Log.e("AdContainer","MalformedURLException caught in AdContainer.getImageBitmap(), " + e.getMessage());
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	Log.e("AdContainer","IOException caught in AdContainer.getImageBitmap(), " + e.getMessage());
	    	e.printStackTrace();
	    } catch (Exception e) {
	    	Log.e("AdContainer","exception caught in AdContainer.getImageBitmap(), " + e.getMessage());
	    	e.printStackTrace();
	    }
	    
	    return bm;
	}

	/**
	 * Variant for classpath resource URLs (jar: or file:), used for the bundled gradient images.
	 */
	public Bitmap getImageBitmap(URL aURL) { 
	    Bitmap bm = null;
	    try {
	    	// Uses a plain URLConnection, so jar: and file: resource URLs open here, unlike in the
	    	// String overload.
	    	URLConnection conns = aURL.openConnection();
	    	BufferedInputStream bis = 
	    	new BufferedInputStream(conns.getInputStream(), 1024*1024);
	    	BitmapFactory.Options opt = new BitmapFactory.Options();
	    	bm = BitmapFactory.decodeStream(bis, null, opt);
	    	bis.close();
	    } catch (MalformedURLException e) {
	    	Log.e("AdContainer","MalformedURLException caught in AdContainer.getImageBitmap(), " + e.getMessage());
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	Log.e("AdContainer","IOException caught in AdContainer.getImageBitmap(), " + e.getMessage());
	    	e.printStackTrace();
	    } catch (Exception e) {
	    	Log.e("AdContainer","exception caught in AdContainer.getImageBitmap(), " + e.getMessage());
	    	e.printStackTrace();
	    }
	    return bm;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// While pressed or focused, the view's own drawing is clipped 3 px in on each side, e.g. a
		// 320x48 view draws only inside (3,3)-(317,45).
		if (isPressed() || isFocused()) {
			canvas.clipRect(3, 3, getWidth()-3, getHeight()-3);
		}
		super.onDraw(canvas);
		
		// Set on the first draw, so the view time counts from when the ad was first shown.
		if(startTime == -1)
			startTime = SystemClock.uptimeMillis();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		setPressed(true);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		setPressed(false);
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Click and touch handling for the icon face goes on the content layout; the mode string is
	 * handed on unchanged.
	 */
	public void setIconLink(String url,String mode) {
	    contentLayout.setOnTouchListener(new IconTouchListener(this));
	    contentLayout.setOnClickListener(new IconClickListener(this,mode,url));
	}
	
	/**
	 * Loads both icons over the network on the calling thread before choosing a layout from which
	 * of them loaded.
	 */
	public void setIconView(String text1, String text2, String iconurl1,
			String iconurl2) {
		text1View.setTextSize(12);
		text2View.setTextSize(12);
		text1View.setText(text1);
		text2View.setText(text2);
		
	    
		Drawable drw1 = loadDrawable(iconurl1);
		Drawable drw2 = loadDrawable(iconurl2);

		// With both icons, the second goes into the right-hand action slot and the label is padded
		// 48 dp from the right so it clears that icon.
		if(drw1 != null && drw2 != null)
		{			
			icon1View.setImageDrawable(drw1);
			actionIcon.setImageDrawable(drw2);
			actionIcon.setVisibility(View.VISIBLE);
			adsByLabel.setPadding(0, 0, (int)(48*density), 0);
		}
		else if(drw1 != null && drw2 == null)
		{
			icon1View.setImageDrawable(drw1);
			actionIcon.setVisibility(View.INVISIBLE);
			
		    int pgwPix = (int)(14*density); 
		    progressBar.setPadding(pgwPix, pgwPix, pgwPix, pgwPix);
		    
			adsByLabel.setPadding(0, 0, (int)(8*density), 0);
		}
		else if(drw1 == null && drw2 != null)
		{
			icon1View.setImageDrawable(drw2);
			actionIcon.setVisibility(View.INVISIBLE);

		    int pgwPix = (int)(14*density); 
		    progressBar.setPadding(pgwPix, pgwPix, pgwPix, pgwPix);
		    
		    adsByLabel.setPadding(0, 0, (int)(8*density), 0);
		}
			
		
		// Hides the image face and shows the icon face, whatever the icon outcome.
		imageView.setVisibility(ImageView.INVISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		invalidate();
	}

	
	public void setImageLink(String url,String mode) {
	    // The image face gets its own touch and click listeners; the mode string is passed
	    // through.
	    imageView.setOnTouchListener(new ImageTouchListener(this));
	    imageView.setOnClickListener(new ImageClickListener(this,mode,url));
	}
	
	public void setImageView(String url) {
		Drawable drw = loadDrawable(url);
		// A null drawable from a failed load leaves the image view empty, but the image face is
		// still shown.
		imageView.setImageDrawable(drw);
		
		contentLayout.setVisibility(View.INVISIBLE);
		imageView.setVisibility(ImageView.VISIBLE);
		invalidate();
	}

	@Override
	public final void setPressed(boolean pressed) {
		// Acts only when the pressed state changes. On each change, press or release, an Intent
		// set in AdProxy.intent is launched with this view's context.
		if (isPressed() != pressed){
			if (AdProxy.intent != null) {
				getContext().startActivity(AdProxy.intent);
				
			}
			super.setPressed(pressed);
			invalidate();
		}
	}

	/**
	 * A null view or the view already loaded is ignored. Otherwise a hidden indeterminate progress
	 * bar (id 2) is created, and LoadViewTask is posted to run on the UI thread.
	 */
	public void setView(View view, LayoutParams params){
		Log.d("AdContainer", "setView");
		if((view == null) || (view == loadedView))
			Log.d("AdContainer", "return");
		else{
			this.loadedView = view;
			loadingBar = new ProgressBar(getContext());
			loadingBar.setIndeterminate(true);
			loadingBar.setId(2);
			if(params != null)
				loadingBar.setLayoutParams(params);
			loadingBar.setVisibility(View.INVISIBLE);
			Log.d("AdContainer", "Loading");
			post(new LoadViewTask(this));
		}
	}

	public void slideDownIn(int duration) {
	    // Starts one view height above its place (-1.0 relative to self) and slides down into
	    // place while fading in; the set shares one interpolator.
	    AnimationSet set=new AnimationSet(true);
		TranslateAnimation t = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    -1.0f,
			    Animation.RELATIVE_TO_SELF,
			    0.0f); 
	    t.setDuration(duration);
	    t.startNow();
	    t.setFillAfter(true);
	    t.setInterpolator(new AccelerateInterpolator());
	    set.addAnimation(t);    
	    AlphaAnimation a=new AlphaAnimation(0.0F, 1.0F);
	    a.setDuration(duration);
	    a.startNow();
	    a.setFillAfter(true);
	    a.setInterpolator(new AccelerateInterpolator());
	    set.addAnimation(a);
	    startAnimation(set);
	}

	public void slideDownOut(int duration) {
	    // Slides down by one view height while fading out; fillAfter keeps it moved and
	    // transparent afterwards.
	    AnimationSet set=new AnimationSet(true);
		TranslateAnimation t = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    1.0f); 
		
	    t.setDuration(duration);
	    t.startNow();
	    t.setFillAfter(true);
	    t.setInterpolator(new AccelerateInterpolator());
	    set.addAnimation(t);
	    
	    AlphaAnimation a=new AlphaAnimation(1.0F, 0.0F);
	    a.setDuration(duration);
	    a.startNow();
	    a.setFillAfter(true);
	    a.setInterpolator(new AccelerateInterpolator());
	    set.addAnimation(a);
	    startAnimation(set);
	}

	public void slideUpIn(int duration) {
	    // Starts one view height below its place and slides up into place while fading in.
	    AnimationSet set=new AnimationSet(true);
		TranslateAnimation t = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    1.0f,
			    Animation.RELATIVE_TO_SELF,
			    0.0f); 
	    t.setDuration(duration);
	    t.startNow();
	    t.setFillAfter(true);
	    t.setInterpolator(new AccelerateInterpolator());
	    set.addAnimation(t);	    
	    AlphaAnimation a=new AlphaAnimation(0.0F, 1.0F);
	    a.setDuration(duration);
	    a.startNow();
	    a.setFillAfter(true);
	    a.setInterpolator(new AccelerateInterpolator());
	    set.addAnimation(a);
	    startAnimation(set);

	}

	public void slideUpOut(int duration) {
	    // Slides up by one view height while fading out and stays there with alpha 0.
	    AnimationSet set=new AnimationSet(true);
		TranslateAnimation t = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    0.0f,
			    Animation.RELATIVE_TO_SELF,
			    -1.0f); 
	    t.setDuration(duration);
	    t.startNow();
	    t.setFillAfter(true);
	    t.setInterpolator(new AccelerateInterpolator());
	    set.addAnimation(t);

	    AlphaAnimation a=new AlphaAnimation(1.0F, 0.0F);
	    a.setDuration(duration);
	    a.startNow();
	    a.setFillAfter(true);
	    a.setInterpolator(new AccelerateInterpolator());
	    set.addAnimation(a);
	    startAnimation(set);
	}

	/**
	 * Hides the loading bar and shows the loaded view, each only if it exists, and resets the
	 * swapped flag.
	 */
	protected final void swapProgressBar() {
		Log.d("AdContainer", "SwapProgress");
		swapped = false;
		if(loadingBar != null)
			loadingBar.setVisibility(View.INVISIBLE);
		if(loadedView != null)
			loadedView.setVisibility(View.VISIBLE);
	}
}
