/*
 * Starts the ad activity with a serialized ad extra against a local server that serves a PNG at
 * /ad.png and empty bodies elsewhere, and finds its views by type. With adservice.url set, the
 * image loads and the close box sits at the image's top-left corner. A tap shows the spinner,
 * opens the tap URL with ACTION_VIEW and finishes the activity. Without an ad, a tap does nothing.
 * Without the property, the image never arrives, and the visible cancel button finishes the
 * activity.
 */
package jp.Zalteren.Android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ExpandedAdTest {
	private HttpServer server;
	private String base;
	private ExpandedAdImageView image;
	private ImageView closeBox;
	private ProgressBar spinner;
	private Button cancel;

	@Before
	public void setUp() throws Exception {
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ally.png"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = ex.getRequestURI().getPath().equals("/ad.png") ? png : new byte[0];
			// A length of -1 tells HttpServer to send no body, which is how the empty responses
			// are sent.
			ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) { out.write(body); }
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		System.clearProperty("adservice.url");
		server.stop(0);
	}

	/**
	 * The ad map carries the id and the image and tap URLs, which point at the local server.
	 */
	private ZalterenAdActivity start() {
		HashMap<String, String> ad = new HashMap<String, String>();
		ad.put("id", "7");
		ad.put("imageUrl", base + "/ad.png");
		ad.put("tapUrl", base + "/tap");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalterenAdActivity.class);
		intent.putExtra("jp.Zalteren.Android.ZalterenAd", new ZalterenAd(ad));
		return start(intent);
	}

	private ZalterenAdActivity start(Intent intent) {
		ZalterenAdActivity activity = Robolectric.buildActivity(ZalterenAdActivity.class, intent).setup().get();
		// The first child under android.R.id.content is the activity's own root layout.
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < content.getChildCount(); i++) {
			View v = content.getChildAt(i);
			// The ExpandedAdImageView test comes first, so the plain ImageView branch catches only
			// the close box.
			if (v instanceof ExpandedAdImageView) image = (ExpandedAdImageView) v;
			else if (v instanceof ImageView) closeBox = (ImageView) v;
			else if (v instanceof ProgressBar) spinner = (ProgressBar) v;
			else if (v instanceof Button) cancel = (Button) v;
		}
		return activity;
	}

	@Test
	public void showsImageAndCloseBoxAndTapOpensLink() throws Exception {
		// With this property set the image is fetched; the last test leaves it unset and the image
		// never comes.
		System.setProperty("adservice.url", base);
		ZalterenAdActivity activity = start();
		// The image arrives from a background fetch, so the loop sleeps and idles the main looper
		// for up to 250 × 20 ms.
		for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(image.getDrawable());
		// Advancing the looper by 10 ms runs the delayed updates that show and place the close
		// box.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(View.VISIBLE, closeBox.getVisibility());
		assertNotNull(closeBox.getDrawable());
		android.graphics.Rect r = image.imageBounds();
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) closeBox.getLayoutParams();
		assertTrue(r.width() > 0);
		// The close box's margins must equal the left and top of the image's drawn bounds.
		assertEquals(r.left + "," + r.top, lp.leftMargin + "," + lp.topMargin);
		assertEquals(View.INVISIBLE, spinner.getVisibility());
		assertEquals(View.INVISIBLE, cancel.getVisibility());

		// The spinner shows at once; the activity for the link is started only after the
		// background request, so it is polled.
		image.performClick();
		assertEquals(View.VISIBLE, spinner.getVisibility());
		Intent opened = null;
		for (int i = 0; i < 250 && opened == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			opened = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull(opened);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(base + "/tap", opened.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutAdTheImageTapIsIgnored() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalterenAdActivity.class);
		// Both starts reuse the same intent: first with no extras, then with an extra of the wrong
		// type. The fields keep the views of the second start.
		start(intent);	// no extras at all
		intent.putExtra("jp.Zalteren.Android.ZalterenAd", "not an ad");
		ZalterenAdActivity activity = start(intent);
		image.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void withoutImageSpinnerStaysAndCancelFinishes() throws Exception {
		ZalterenAdActivity activity = start();
		// After 100 ms and a looper step the image still has not loaded, so the waiting state is
		// checked.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertNull(image.getDrawable());
		assertEquals(View.INVISIBLE, closeBox.getVisibility());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertFalse(activity.isFinishing());
		cancel.performClick();
		assertTrue(activity.isFinishing());
	}
}
