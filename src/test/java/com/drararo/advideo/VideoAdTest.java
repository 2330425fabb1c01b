/*
 * Checks the rows VideoAdAdapter builds. DownloadTasks are planted by reflection in
 * DownloadManager's running and failed lists, and an icon and a video file are written where
 * VideoUtils.adFile points. The test then reads each row's texts, icon, flipper child and progress
 * bar for a downloaded ad, a running download, a waiting one, a failed one and one not downloaded.
 * It also checks that recycled rows take the new ad's data, including its icon after the list is
 * replaced.
 */
package com.drararo.advideo;

import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drararo.advideo.download.DownloadManager;
import com.drararo.advideo.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

	/**
	 * Builds an ad whose score is id × 10 with a fixed 30-second duration, so each row's text can
	 * be predicted.
	 */
	private static AdInfo ad(int id, int size) {
		AdInfo ad = new AdInfo();
		ad.id = id;
		ad.name = "Ad" + id;
		ad.score = id * 10;
		ad.description = "about " + id;
		ad.duration = 30;
		ad.size = size;
		return ad;
	}

	/**
	 * Sets a private field by reflection; getDeclaredField looks only at the object's own class,
	 * not its superclasses.
	 */
	private static void set(Object o, String field, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(o, value);
	}

	@SuppressWarnings("unchecked")
	private static void addTask(DownloadManager dm, String list, int adId, int state, int done, int total) throws Exception {
		DownloadTask task = new DownloadTask();
		set(task, "mTag", ad(adId, 0));	// another AdInfo of the same ad, as a re-parsed list gives
		set(task, "mState", state);
		set(task, "mDownloadedSize", done);
		set(task, "mTotalSize", total);
		Field f = DownloadManager.class.getDeclaredField(list);
		f.setAccessible(true);
		((List<DownloadTask>) f.get(dm)).add(task);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void buildsARowPerAdWithItsDownloadState() throws Exception {
		DownloadManager dm = DownloadManager.createInstance(RuntimeEnvironment.getApplication());
		// 30 MB of 40 MB gives the 75% shown below in the label and the bar.
		addTask(dm, "mRunningTasks", 2, 2, 30 << 20, 40 << 20);	// 30 MB of 40 MB
		// State 1 with nothing downloaded is expected to show the waiting text with the bar
		// hidden.
		addTask(dm, "mRunningTasks", 3, 1, 0, 1000);
		addTask(dm, "mFailedTasks", 4, 0, 0, 0);
		AdInfo downloaded = ad(1, 500);
		// An icon plus a one-byte video file are enough for ad 1 to count as downloaded.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ally.png"));
		VideoUtils.adFile(downloaded, "x").getParentFile().mkdirs();
		Files.write(VideoUtils.adFile(downloaded, "icon.png").toPath(), png);
		Files.write(VideoUtils.adFile(downloaded, "video.mp4").toPath(), new byte[1]);

		VideoAdAdapter adapter = new VideoAdAdapter(RuntimeEnvironment.getApplication());
		// Sizes are formatted by scale: 500 stays "500", 2048 / 1024 = "2 K", and 1572864 /
		// 1048576 = "1.50 M". Ad 5 has no task and no files.
		adapter.setAdsList(Arrays.asList(downloaded, ad(2, 2048), ad(3, 1572864), ad(4, 0), ad(5, 0)));
		// Only the first four rows are built fresh; the fifth ad is shown through a recycled row
		// below.
		View[] rows = new View[4];
		for (int i = 0; i < 4; i++)
			rows[i] = adapter.getView(i, null, null);

		assertEquals("Ad1", text(rows[0], 10000001));
		assertEquals("送 10分", text(rows[0], 10000003));
		assertEquals("描述：about 1", text(rows[0], 10000002));
		assertEquals("时长：30 秒 ,大小： 500", text(rows[0], 10000004));
		assertEquals("[已下载,可重复播放]", text(rows[0], 10000005));
		assertNotNull(((ImageView) rows[0].findViewById(10000000)).getDrawable());

		assertEquals("时长：30 秒 ,大小： 2 K", text(rows[1], 10000004));
		// Flipper child 1 holds the progress label and bar; child 0 holds the status text.
		assertEquals(1, ((ViewFlipper) rows[1].findViewById(10000007)).getDisplayedChild());
		assertEquals("下载(75%):", text(rows[1], 10000008));
		ProgressBar bar = (ProgressBar) rows[1].findViewById(10000006);
		assertEquals(75, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());

		assertEquals("时长：30 秒 ,大小： 1.50 M", text(rows[2], 10000004));
		assertEquals(1, ((ViewFlipper) rows[2].findViewById(10000007)).getDisplayedChild());
		assertEquals("等待下载...", text(rows[2], 10000008));
		assertEquals(View.INVISIBLE, rows[2].findViewById(10000006).getVisibility());

		assertEquals("[下载失败,稍后再试]", text(rows[3], 10000005));
		assertEquals(0, ((ViewFlipper) rows[3].findViewById(10000007)).getDisplayedChild());

		// A recycled row takes the new ad's texts and state.
		assertSame(rows[1], adapter.getView(4, rows[1], null));
		assertEquals("Ad5", text(rows[1], 10000001));
		assertEquals("[未下载]", text(rows[1], 10000005));
		assertEquals(0, ((ViewFlipper) rows[1].findViewById(10000007)).getDisplayedChild());
	}

	@Test
	public void newListShowsItsOwnIcons() throws Exception {
		AdInfo first = ad(6, 0), second = ad(7, 0);
		VideoUtils.adFile(first, "x").getParentFile().mkdirs();
		VideoUtils.adFile(second, "x").getParentFile().mkdirs();
		// The two ads get icons from different drawables, so the row's drawable shows which ad it
		// belongs to.
		Files.copy(Paths.get("src/main/res/drawable/ally.png"), VideoUtils.adFile(first, "icon.png").toPath());
		Files.copy(Paths.get("src/main/res/drawable/enemy1.png"), VideoUtils.adFile(second, "icon.png").toPath());
		VideoAdAdapter adapter = new VideoAdAdapter(RuntimeEnvironment.getApplication());
		adapter.setAdsList(Arrays.asList(first));
		View row = adapter.getView(0, null, null);
		adapter.setAdsList(Arrays.asList(second));
		adapter.getView(0, row, null);
		Drawable icon = ((ImageView) row.findViewById(10000000)).getDrawable();
		// The asserted width is that of the second ad's icon, so an icon left over from the first
		// list fails it.
		assertEquals(40, icon.getIntrinsicWidth());
	}
}
