/*
 * Checks that the launcher activity passes through the Tmp splash to the title, with the
 * adservice.url property cleared. It does this once with the app's packaged assets and once with a
 * splash whose only config entry is the next class name. PlainSplash overrides getAssets with an
 * AssetManager built from a temporary APK. That APK holds just that config, so the splash reads it
 * in place of the packaged file.
 */
package com.IxriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.video.composite.MainActivity;
import com.video.composite.Tmp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {
	@Test
	public void launcherReachesTitleWhenNoAd() throws Exception {
		// Cleared so no ad service address is set, the case the test name describes.
		System.clearProperty("adservice.url");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity tmp = Launch.follow(main);
		assertTrue(main.isFinishing());
		assertTrue(tmp instanceof Tmp);
		Activity title = Launch.follow(tmp);
		assertTrue(tmp.isFinishing());
		assertTrue(title instanceof TitleActivity);
	}

	/** The splash with a config that names only the next class. */
	public static class PlainSplash extends Tmp {
		/**
		 * Kept static because Robolectric constructs the activity, so the test must set this
		 * before building it.
		 */
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	@Test
	public void splashWithoutColoursUsesDefaultsAndReachesTitle() throws Exception {
		System.clearProperty("adservice.url");
		File apk = File.createTempFile("assets", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			// An APK keeps assets under assets/, so the AssetManager serves this entry as
			// kuguo/config.properties.
			out.putNextEntry(new ZipEntry("assets/kuguo/config.properties"));
			out.write("class_name=com.IxriTro.TitleActivity\n".getBytes("ISO-8859-1"));
		}
		// The temporary APK holds only this entry, so the splash finds no other assets.
		PlainSplash.assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
		Activity splash = Robolectric.buildActivity(PlainSplash.class).setup().get();
		// The first child of the content frame is the root layout the splash set.
		ViewGroup layout = (ViewGroup)((ViewGroup)splash.findViewById(android.R.id.content)).getChildAt(0);
		// With no colour keys in the config, the layout background falls back to opaque white.
		assertEquals(0xFFFFFFFF, ((ColorDrawable)layout.getBackground()).getColor());
		assertTrue(Launch.follow(splash) instanceof TitleActivity);
	}
}
