/*
 * Acts as a launcher step: it reads an ad position and the next activity's class name from the
 * asset drararo/config.properties, asks VideoAdsManager for a video ad at that position, then
 * starts the named activity and finishes itself. The asset is opened and parsed twice, once in
 * onCreate and once in toggleActivity.
 */
package com.video.composite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.drararo.advideo.VideoAdsManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 配置文件 在 assets/drararo/config.properties 中 <br/>
 */
public class MainActivity extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //默认的广告显示位置
        int locInt = 3;
	     
        // Any failure here only prints a stack trace and leaves locInt at 3. Failures include a
        // missing asset and a location that is not a decimal integer.
        try {
        	InputStream in = getAssets().open("drararo/config.properties");
			java.util.Properties p = new java.util.Properties();
			p.load(in);
			in.close();
			
			String location = p.getProperty("location");
			if(null != location){
				 locInt = Integer.valueOf(location);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        VideoAdsManager.getInstance(this).receiveVideoAd(locInt);
        
		toggleActivity();
    }
    
    private void toggleActivity(){
    	//跳转至下个activity
		InputStream in = null;
		String className = null;
		try {
			in = getAssets().open("drararo/config.properties");
			java.util.Properties p = new java.util.Properties();
			p.load(in);
			className = (String) p.get("class_name");
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(in != null){
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
		// With no class_name this activity stays open and only shows the message; otherwise
		// calling finish after startActivity removes it from the back stack.
		if(className == null){
			System.out.println("not set the class name correct in the file config.properties under assets director !");
			Toast.makeText(this, "not set the class name correct in the file config.properties under assets director !", 2000).show();
		}else{
			Intent intent = new Intent();
			intent.setClassName(this, className);
			startActivity(intent);
			finish();
		}
    }
}
