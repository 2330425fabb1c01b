/*
 * Backs a list view of video ads. getView builds each row once in code with createItemView, then
 * fills it on every call through bindItemView, which finds child views by the fixed numeric ids
 * the builder set. bindItemView takes the icon from a per-position bitmap cache, an icon file on
 * external storage, or a default icon plus a background load. It then picks the status or progress
 * page of the row's flipper by scanning the shared download manager's running and failed tasks for
 * a tag equal to the ad. Score views and flippers are collected as rows are built, so
 * startFlipAnimations can turn every score view and releaseResources can empty every flipper;
 * after releaseResources both the icon cache and flipper list are null, so no row may be built or
 * bound again.
 */
package com.drararo.advideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drararo.advideo.download.DownloadManager;
import com.drararo.advideo.download.DownloadTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VideoAdAdapter extends BaseAdapter {

	Context context;
	/**
	 * Next key for textViewMap; it grows by one per built row and nothing shown resets it.
	 */
	private int viewIndex = 0;
	/**
	 * Holds AdInfo objects; getView casts each element.
	 */
	private List adsList;
	/**
	 * Every flipper built by createItemView, kept so releaseResources can empty them.
	 */
	private List flipperList = new ArrayList();
	/**
	 * Score view of each built row keyed by viewIndex; nothing shown removes entries, so recycled
	 * rows stay in it.
	 */
	private HashMap textViewMap = new HashMap();
	private DownloadManager downloadManager;
	/**
	 * Keyed by list position, not ad id, so setAdsList empties it; nulled by releaseResources.
	 */
	HashMap bitmapCache;

	public VideoAdAdapter(Context context) {
		this.context = context;
		adsList = new ArrayList();
		bitmapCache = new HashMap();
		downloadManager = DownloadManager.getInstance();
		// Reuses the process-wide download manager when one exists, otherwise creates it with this
		// context, so running and failed tasks are shared with other users of that instance.
		if (downloadManager == null)
			downloadManager = DownloadManager.createInstance(context);
	}

	/**
	 * Bytes below 1024 get no unit: 500 gives "500". Up to 1048575 it is truncated kilobytes, so
	 * 5000 gives "4 K". Above that it shows two decimals, so 3000000 gives "2.86 M".
	 */
	private String formatSize(int size) {
		if (size < 1024)
			return "" + size;
		if (size < 1048576)
			return size / 1024 + " K";
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(size * 1.0D / 1024.0D / 1024.0D)
				+ " M";
	}

	/**
	 * Icon file of an ad, one folder per ad id under download/video on external storage;
	 * bindItemView reads it only after VideoUtils.hasIcon returns true.
	 */
	private String getIconPath(AdInfo adInfo) {
		return Environment.getExternalStorageDirectory() + "/download/video/"
				+ adInfo.id + "/icon.png";
	}

	// 绑定item视图
	private void bindItemView(final int position, View itemView,
			AdInfo adInfo) {
		// The branch order matters: the position cache first, then an icon already on disk, then a
		// background load, which shows the default icon and keeps it in the cache until the load
		// ends, so a rebind starts no second load.
		ImageView iconView = (ImageView) itemView.findViewById(10000000);
		if (bitmapCache.containsKey(position)) {
			iconView.setImageBitmap((Bitmap) bitmapCache.get(position));
		} else if (VideoUtils.hasIcon(adInfo)) {
			// Caching the bitmap by position lets later binds of this row skip the disk read.
			Bitmap bitmap = VideoUtils.loadBitmap(context, getIconPath(adInfo), false);
			bitmapCache.put(position, bitmap);
			iconView.setImageBitmap(bitmap);
		} else {
			if (defaultIcon == null)
				defaultIcon = VideoUtils.loadBitmap(context, "kuguo_video_res/default_video_icon.png", true);
			iconView.setImageBitmap(defaultIcon);
			bitmapCache.put(position, defaultIcon);
			new IconLoadTask(this, position, adInfo, iconView).execute(new Void[0]);
		}

		((TextView) itemView.findViewById(10000001)).setText(adInfo.name);
		((TextView) itemView.findViewById(10000003)).setText("送 " + adInfo.score
				+ "分");
		((TextView) itemView.findViewById(10000002)).setText("描述："
				+ adInfo.description);
		((TextView) itemView.findViewById(10000004)).setText("时长："
				+ adInfo.duration + " 秒 ," + "大小： " + formatSize(adInfo.size));

		// Child 0 of the flipper is the status text and child 1 the progress row, in the order
		// createItemView adds them.
		ViewFlipper flipper = (ViewFlipper) itemView.findViewById(10000007);
		TextView statusView = (TextView) itemView.findViewById(10000005);
		statusView.setText(VideoUtils.isDownloaded(adInfo) ? "[已下载,可重复播放]" : "[未下载]");
		TextView progressText = (TextView) itemView.findViewById(10000008);

		ProgressBar progressBar = (ProgressBar) itemView.findViewById(10000006);
		// The first running task tagged with this ad and in state 0, 1 or 2 decides the row and
		// returns. A match in any other state is passed over, leaving a later match or the
		// failed-task scan to decide.
		Iterator runningIterator = downloadManager.getRunningTasks().iterator();
		int percent;
		while (true) {
			if (!runningIterator.hasNext()) {
				
				Iterator failedIterator = downloadManager.getFailedTasks()
						.iterator();
				while (failedIterator.hasNext()) {
					if (!adInfo.equals(((DownloadTask) failedIterator.next()).getTag()))
						continue;
					// A failed task for this ad replaces the downloaded or not-downloaded text set
					// above.
					statusView.setText("[下载失败,稍后再试]");
				}
				// Setting child 0 here matters because a recycled row may still show the progress
				// page left by another ad.
				flipper.setDisplayedChild(0);
				return;
			}
			DownloadTask task = (DownloadTask) runningIterator
					.next();
			if (!adInfo.equals(task.getTag()))
				continue;
			switch (task.getState()) {
			// States 0 and 1 show waiting text with the bar hidden.
			case 0:
			case 1:
				progressBar.setVisibility(View.INVISIBLE);
				progressText.setText("等待下载...");
				flipper.setDisplayedChild(1);
				return;
			case 2:
				// Multiplying by a long first keeps 100 times a size above about 21 MB from
				// overflowing int: 3,000,000 of 6,000,000 bytes gives 300,000,000 / 6,000,000 =
				// 50.
				percent = (int) (100L * task.getDownloadedSize()
						/ task.getTotalSize());
				if (percent < 0)
					percent = 0;
				progressBar.setProgress(percent);
				progressBar.setVisibility(View.VISIBLE);
				progressText.setText("下载(" + percent + "%):");
				flipper.setDisplayedChild(1);
				return;
			// Leaves only the switch, so the scan goes on to the next running task.
			default:
				break;
			}
		}
	}

	// 创建item视图
	private View createItemView() {
		VideoUtils.log(" build view");
		// Builds one row entirely in code. An outer padded layout wraps a horizontal item layout
		// that holds the icon and a relative layout of score, title, description, info and
		// flipper. The ids set below are the ones bindItemView looks up, so both places must
		// change together.
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setPadding(VideoUtils.dip2px(context, 10),
				VideoUtils.dip2px(context, 5), VideoUtils.dip2px(context, 10),
				VideoUtils.dip2px(context, 5));
		rootLayout.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		itemLayout.setPadding(VideoUtils.dip2px(context, 5),
				VideoUtils.dip2px(context, 5), VideoUtils.dip2px(context, 5),
				VideoUtils.dip2px(context, 5));
		rootLayout.addView(itemLayout);
		
		
		ImageView iconView = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		iconParams.rightMargin = VideoUtils.dip2px(context, 8);
		iconParams.leftMargin = VideoUtils.dip2px(context, 3);
		
		itemLayout.addView(iconView, iconParams);
		iconView.setId(10000000);

		RelativeLayout contentLayout = new RelativeLayout(context);
		// The same params object as the icon is reused, so the content gets the same margins and
		// vertical centering, and any change to iconParams moves both.
		itemLayout.addView(contentLayout, iconParams);

		RelativeLayout.LayoutParams scoreParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scoreParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		scoreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		
		TextView scoreView = new TextView(context);
		// Recording the score view here is what lets startFlipAnimations reach it later.
		this.textViewMap.put(Integer.valueOf(this.viewIndex++), scoreView);
		scoreView.setId(10000003);
		scoreView.setTextSize(20.0F);
		scoreView.setTextColor(Color.WHITE);
		scoreView.setGravity(Gravity.CENTER);
		scoreView.setPadding(VideoUtils.dip2px(context, 2),
				VideoUtils.dip2px(context, 2), VideoUtils.dip2px(context, 2),
				VideoUtils.dip2px(context, 2));

		GradientDrawable scoreBackground = new GradientDrawable();
		scoreBackground.setColor(-5636096);
		scoreBackground.setCornerRadius(VideoUtils.dip2px(context, 5));
		scoreView.setBackgroundDrawable(scoreBackground);

		contentLayout.addView(scoreView, scoreParams);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Placing the title left of the score view makes a long name ellipsize before it runs
		// under the score.
		titleParams.addRule(RelativeLayout.LEFT_OF, 10000003);
		
		
		TextView titleView = new TextView(context);
		titleView.setId(10000001);
		titleView.setTextSize(20.0F);
		titleView.setTextColor(Color.BLACK);
		titleView.setSingleLine(true);
		titleView.setPadding(0, 0, VideoUtils.dip2px(context, 10), 0);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		contentLayout.addView(titleView, titleParams);
		
		
		RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Description, info and flipper form a chain, each placed below the previous view by id
		// with a 5 dp top margin.
		descParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		descParams.addRule(RelativeLayout.BELOW, 10000001);
		descParams.setMargins(0, VideoUtils.dip2px(context, 5), 0, 0);
		TextView descView = new TextView(context);
		descView.setTextSize(16.0F);
		descView.setId(10000002);
		descView.setTextColor(Color.BLACK);
		descView.setMaxLines(2);
		descView.setEllipsize(TextUtils.TruncateAt.END);
		contentLayout.addView(descView, descParams);
		
		RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		infoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		infoParams.addRule(RelativeLayout.BELOW, 10000002);
		infoParams.setMargins(0, VideoUtils.dip2px(context, 5), 0, 0);
		TextView infoView = new TextView(context);
		infoView.setTextSize(16.0F);
		infoView.setId(10000004);
		infoView.setTextColor(Color.BLACK);
		contentLayout.addView(infoView, infoParams);
		
		
		ViewFlipper flipper = new ViewFlipper(context);
		this.flipperList.add(flipper);
		flipper.setId(10000007);
		RelativeLayout.LayoutParams flipperParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flipperParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		flipperParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		flipperParams.addRule(RelativeLayout.BELOW, 10000004);
		flipperParams.setMargins(0, VideoUtils.dip2px(context, 5), 0, 0);
		TextView statusView = new TextView(context);
		statusView.setTextSize(16.0F);
		statusView.setId(10000005);
		statusView.setTextColor(Color.BLACK);
		LinearLayout progressLayout = new LinearLayout(context);
		progressLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView progressText = new TextView(context);
		progressText.setTextColor(Color.BLACK);
		progressText.setText("下载进度：");
		// bindItemView replaces this placeholder text with the waiting or percent text.
		progressText.setId(10000008);
		progressLayout.addView(progressText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setId(10000006);
		progressBar.setIndeterminate(false);
		// A maximum of 100 matches the percent bindItemView passes to setProgress.
		progressBar.setMax(100);
		GradientDrawable progressBackground = new GradientDrawable();
		progressBackground.setColor(Color.GRAY);
		GradientDrawable progressForeground = new GradientDrawable();
		progressForeground.setColor(Color.RED);
		Drawable layers[] = new Drawable[2];
		layers[0] = progressBackground;
		// Clips the foreground from the left in proportion to the level.
		layers[1] = new ClipDrawable(progressForeground, Gravity.LEFT, ClipDrawable.HORIZONTAL);

		LayerDrawable progressDrawable = new LayerDrawable(layers);
		// ProgressBar finds its layers by these ids; without the progress id the clip layer would
		// not follow setProgress.
		progressDrawable.setId(0, android.R.id.background);
		progressDrawable.setId(1, android.R.id.progress);
		progressBar.setProgressDrawable(progressDrawable);
		progressBar.setPadding(VideoUtils.dip2px(context, 5),
				VideoUtils.dip2px(context, 10), VideoUtils.dip2px(context, 5),
				VideoUtils.dip2px(context, 10));

		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Fixed 100 by 23 dp overrides the WRAP_CONTENT passed to the constructor.
		progressParams.width = VideoUtils.dip2px(context, 100);
		progressParams.height = VideoUtils.dip2px(context, 23);
		progressLayout.addView(progressBar, progressParams);
		// These insert indexes fix the child numbers bindItemView passes to setDisplayedChild.
		flipper.addView(statusView, 0);
		flipper.addView(progressLayout, 1);
		contentLayout.addView(flipper, flipperParams);
		GradientDrawable normalBackground = new GradientDrawable();
		normalBackground
				.setCornerRadius(VideoUtils.dip2px(context, 8));
		normalBackground.setColor(-2105400);
		normalBackground.setStroke(2, Color.LTGRAY);
		GradientDrawable pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						-6750208, -6711040, -6710887 });
		pressedBackground
				.setCornerRadius(VideoUtils.dip2px(context, 8));
		pressedBackground.setStroke(2, Color.LTGRAY);
		
		// A StateListDrawable uses the first state set that matches. Pressed and selected must
		// therefore come before the enabled entry, which every enabled row matches.
		StateListDrawable itemBackground = new StateListDrawable();
		itemBackground.addState(
				new int[] { android.R.attr.state_pressed }, 
				pressedBackground);
		itemBackground.addState(
				new int[] { android.R.attr.state_selected },
				pressedBackground);
		itemBackground.addState(
				new int[] { android.R.attr.state_enabled },
				normalBackground);
		
		itemLayout.setBackgroundDrawable(itemBackground);
		return rootLayout;
	}

	// 播放动画
	protected void startFlipAnimations() {
		VideoUtils.log("apply3danimation +++ items ==  "
				+ textViewMap.size());
		// Walks every score view ever built, including rows that are recycled or no longer on
		// screen.
		Iterator iterator = this.textViewMap.keySet().iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			Integer key = (Integer) iterator.next();
			if (!this.textViewMap.containsKey(key))
				continue;
			TextView view = (TextView) this.textViewMap
					.get(key);
			// A measure spec of 0 means unspecified, giving the view's natural size even before
			// layout, and the pivot comes from that size.
			view.measure(0, 0);
			VideoUtils.log(view.getMeasuredWidth() + ", "
					+ view.getMeasuredHeight() + ", " + view);
			// The background bounds are only logged and play no part in the animation.
			Rect bounds = view.getBackground().getBounds();
			VideoUtils.log(bounds.left + ", " + bounds.top
					+ ", " + bounds.right + ", " + bounds.bottom);

			int centerX = view.getMeasuredWidth() / 2;
			int centerY = view.getMeasuredHeight() / 2;

			// Turns each score view from 0 to 180 degrees about its center; the listener flips it
			// back when the turn ends.
			FlipAnimation animation = new FlipAnimation(0.0F, 180.0F,
					centerX, centerY, 0.0F, true);
			animation.setDuration(1000L);
			// Fill-after holds the view at its end angle until the flip-back animation replaces
			// this one.
			animation.setFillAfter(true);
			view.startAnimation(animation);
			animation
					.setAnimationListener(new FlipAnimationListener(
							this, view));
		}
	}

	// 播放返回动画
	protected void playFlipBackAnimation(View view) {
		// Reverses the turn from 180 back to 0 degrees about the same measured center, and
		// fill-after leaves the view upright.
		view.measure(0, 0);
		VideoUtils.log(view.getMeasuredWidth() + ", "
				+ view.getMeasuredHeight() + ", " + view);
		Rect bounds = view.getBackground().getBounds();
		VideoUtils.log(bounds.left + ", " + bounds.top + ", "
				+ bounds.right + ", " + bounds.bottom);

		int centerX = view.getMeasuredWidth() / 2;
		int centerY = view.getMeasuredHeight() / 2;
		FlipAnimation animation = new FlipAnimation(180.0F, 0.0F, centerX, centerY,
				0.0F, true);
		animation.setDuration(1000L);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/**
	 * Stores the given list itself, not a copy, and does not call notifyDataSetChanged. Clearing
	 * the cache stops old icons from showing on the ads that now sit at those positions.
	 */
	public void setAdsList(List list) {
		this.adsList = list;
		this.bitmapCache.clear();
	}

	protected void releaseResources() {
		// Strips the status and progress children from every recorded flipper, then clears and
		// nulls the flipper list and the icon cache; defaultIcon is left as it is.
		Iterator iterator = this.flipperList.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				this.flipperList.clear();
				this.flipperList = null;
				if (this.bitmapCache != null) {
					this.bitmapCache.clear();
					this.bitmapCache = null;
				}
				return;
			}
			((ViewFlipper) iterator.next()).removeAllViews();
		}
	}

	public int getCount() {
		return this.adsList.size();
	}

	public Object getItem(int position) {
		return this.adsList.get(position);
	}

	/**
	 * Returning the position means ids do not follow an ad when setAdsList reorders the list.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Loaded lazily by bindItemView and shared by all rows waiting for their own icon.
	 */
	Bitmap defaultIcon;

	/**
	 * A row is built only when none is recycled, but it is always rebound, so bindItemView must
	 * set every per-row state, including the flipper page.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = createItemView();
		bindItemView(position, convertView, (AdInfo) this.adsList.get(position));
		return convertView;
	}
}
