/*
 * Shows a splash screen that plays a video ad and then moves on to another activity. onCreate
 * reads colours, a loading caption and the next class name from kuguo/config.properties. It builds
 * a centred layout holding a spinner, an animated caption and a VideoAdsView, and registers itself
 * as the view's listener. When playback completes or is ignored, the callbacks stop the caption
 * animation and toggleActivity starts the configured class. The caption is animated by
 * LoadingTextView, which reposts itself on a Handler while its run flag is set.
 */
package com.video.composite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drararo.advideo.VideoAdsListener;
import com.drararo.advideo.VideoAdsManager;
import com.drararo.advideo.VideoAdsView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 配置文件 在 assets/kuguo/config.properties 中 <br/>
 * 背景图片 在 assets/kuguo/bg.png 中
 */
public class Tmp extends Activity implements VideoAdsListener{
	private LoadingTextView tv;
	private VideoAdsView video;
	/**
	 * Starts empty so that toggleActivity can test its length even when the properties asset could
	 * not be read.
	 */
	private String className="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate");
		
		String words = "";
		int iWord = 0xFF999900;
		int iBg = 0xFFFFFFFF;
		try {
			InputStream in = getAssets().open("kuguo/config.properties");
			java.util.Properties p = new java.util.Properties();
			p.load(in);
			in.close();
			
			//跳转至下个activity
			className = p.getProperty("class_name", "");
			
			// A missing colour keeps the default above. Six hex digits RRGGBB are given full alpha:
			// 999900 is 10066176, and minus 16777216 gives -6711040, which is 0xFF999900.
			String word = p.getProperty("color_words", "999900");
			iWord = Integer.valueOf(word, 16) - 16777216;
			
			String bg = p.getProperty("color_background", "FFFFFF");
			iBg = Integer.valueOf(bg, 16) - 16777216;
			
			//加载中的文字
			String tmp = p.getProperty("words", "Loading");
			// Properties.load(InputStream) decodes bytes as ISO-8859-1. Re-encoding to ISO-8859-1
			// recovers the file's raw bytes, and decoding those as UTF-8 lets the caption be
			// written in UTF-8 in the file.
			words = new String(tmp.getBytes("ISO-8859-1"),"utf-8");
			System.out.println("words : " + words);
		}catch (IOException e) {
			e.printStackTrace();
		} 

		//最底层layout
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundColor(iBg);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		
		//显示正在加载的布局及文字
		LinearLayout loading = new LinearLayout(this);
		loading.setPadding(10, 0, 10, 10);
		loading.setGravity(Gravity.CENTER);
		loading.setOrientation(LinearLayout.HORIZONTAL);
		
		ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		loading.addView(bar);
		
		tv = new LoadingTextView(this, "  " + words, 300);
		tv.setFlag(true);
		tv.setTextSize(17);
		tv.setTextColor(iWord);
		loading.addView(tv);
		layout.addView(loading);
		
		//加载图片
		AssetManager mgr = this.getAssets();
		try {
			// When bg.png exists and decodes, the image replaces the plain background colour set
			// above; a missing asset is only printed.
			InputStream bg = mgr.open("kuguo/bg.png");
			Bitmap bitmap = BitmapFactory.decodeStream(bg);
			bg.close();
			if(null != bitmap){
				layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}catch (IOException e) {
			e.printStackTrace();
		} 
		
	    //视频区域
		VideoAdsManager.getInstance(this);
		video = new VideoAdsView(this);
		video.setVideoWidth(400);								//设置视频显示大小
		video.setVisibilityAfterCompleted(View.INVISIBLE);		//播放完毕后隐藏视频
		video.setVideoAdsListener(this);						//添加视频播放监听
		video.requestVideoAd();									//请求视频流
		layout.addView(video);
		
		setContentView(layout);
	}
	
    private void toggleActivity(){
    	//跳转至下个activity
		System.out.println("className == " + className);
		if(className.length() == 0){
			System.out.println("not set the class name correct in the file config.properties under assets director !");
			Toast.makeText(this, "not set the class name correct in the file config.properties under assets director !", 2000).show();
		}else{
			Intent intent = new Intent();
			intent.setClassName(this, className);
			startActivity(intent);
			finish();
		}
    }

	// Stops the loading animation, which would otherwise go on posting after the splash is gone.
	@Override
	protected void onDestroy() {
		tv.setFlag(false);
		super.onDestroy();
	}

	/**
	 * Appends one to three dots to the caption, padded with spaces to a fixed width. It steps
	 * every delayMillis, but never faster than every 300 ms.
	 */
	class LoadingTextView extends TextView implements Runnable  {
		protected int count;
		protected String text;
		private Handler mHandler;
		private int delayMillis;
		private boolean  run;
		
		public LoadingTextView(Context ctx, String text, int delayMillis) {
			super(ctx);
			setGravity(Gravity.CENTER);
			mHandler = new Handler();
			this.delayMillis = delayMillis;
			setLoadingText(text);
			// The posted runnable runs on a later turn of the thread's message loop, after the
			// constructor has set run and count below.
			mHandler.post(this);
			run = true;
			count = 1;
		}
		
		protected void setFlag(boolean flag){
			this.run = flag;
		}
		
		public void setLoadingText(String text){
			this.text = text;
			setText(text);
		}
				
		/**
		 * Worked trace: count 1 gives the caption plus ".  ", 2 gives ".. " and 3 gives "...".
		 * Count then reaches 4 and is reset to 1 on the next call.
		 */
		protected void update() {
			if(count > 3)
				count = 1;
			String text2 = text;
			for(int i=0; i<count; i++)
				text2 += ".";
			for(int i=0; i < 3-count; i++)
				text2 += " ";
			
			setText(text2);
			count++;
		}
		
		public void run() {
			if(run){
				update();
				// Once run is false the runnable is not posted again, so setting the flag back to
				// true later does not restart a stopped animation.
				mHandler.postDelayed(this,delayMillis > 300 ? delayMillis : 300);
			}
		}
	}

	public void onStartPlay(int position) {
		tv.setFlag(true);
		System.out.println("start");
	}

	/**
	 * Both end callbacks stop the animation and leave for the configured activity; with an empty
	 * class name the splash stays up and shows a toast.
	 */
	public void onPlayedCompleted() {
		tv.setFlag(false);
		System.out.println("completed");
		toggleActivity();
	}

	public void onIgnorePlayback() {
		System.out.println("ignore");
		tv.setFlag(false);
		toggleActivity();
	}
}
