package com.IxriTro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.video.composite.MainActivity;
import com.video.composite.Tmp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {
	@Test
	public void launcherReachesTitleWhenNoAd() throws Exception {
		System.clearProperty("adservice.url");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity tmp = Launch.follow(main);
		assertTrue(main.isFinishing());
		assertTrue(tmp instanceof Tmp);
		Activity title = Launch.follow(tmp);
		assertTrue(tmp.isFinishing());
		assertTrue(title instanceof TitleActivity);
	}
}
