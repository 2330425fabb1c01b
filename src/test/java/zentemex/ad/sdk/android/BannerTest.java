/*
 * Tests banner ads built by AdProxy.create from JSON into an AdContainer for a MasAdView that sits
 * in an activity. A local server answers any .png path with the same image and anything else with
 * 404. Type 1 fills the container's image view. Types 2 and 4 fill icons and texts, with the
 * action icon hidden when only the second icon loads. The container then opens the click URL when
 * tapped. View time counts from the first draw by the looper's clock, and bad JSON gives no proxy.
 */
package zentemex.ad.sdk.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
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

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private HttpServer server;
	private String base;
	private Application app;
	private MasAdView adView;
	private AdContainer container;

	@Before
	public void setUp() throws Exception {
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ally.png"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			boolean found = ex.getRequestURI().getPath().endsWith(".png");
			// The PNG content type is sent even with the 404, so the missing icon fails on the
			// status alone.
			ex.getResponseHeaders().set("Content-Type", "image/png");	// as any web server sends a .png
			// A length of -1 sends the 404 with no body.
			ex.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
			try (OutputStream out = ex.getResponseBody()) { if (found) out.write(png); }
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		app = RuntimeEnvironment.getApplication();
		adView = new MasAdView(app);
		// The ad view is set as an activity's content so it is attached to a window.
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(adView);
		container = new AdContainer(null, app, adView);
	}

	@After
	public void tearDown() {
		System.clearProperty("adservice.url");
		server.stop(0);
	}

	/**
	 * The started intent is read from the application's shadow, since the views are created with
	 * the application context.
	 */
	private void assertOpens(View clicked, String url) {
		clicked.performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void imageAdFillsContainerAndIsShown() throws Exception {
		// The container starts hidden, so the later VISIBLE shows that create turned it on.
		container.setVisibility(View.INVISIBLE);
		AdProxy proxy = AdProxy.create(adView, "{\"type\":\"1\",\"imageurl\":\"" + base + "/ad.png\",\"clickurl\":\"http://example.com/a\"}",
				null, 0, 0, 0, container);
		assertNotNull(proxy);
		// create fills the image synchronously, while its attaching to adView waits for the main
		// looper.
		assertNotNull(container.imageView.getDrawable());
		assertEquals(View.VISIBLE, container.imageView.getVisibility());
		assertEquals(View.INVISIBLE, container.contentLayout.getVisibility());
		// Idling runs the posted work that sets the proxy, makes the container clickable, adds it
		// to adView and shows it.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(proxy, container.getAdProxyInstance());
		assertTrue(container.isClickable());
		assertSame(container, adView.getChildAt(0));
		assertEquals(View.VISIBLE, container.getVisibility());
		assertOpens(container.imageView, "http://example.com/a");
	}

	@Test
	public void iconAdFillsTextsAndIcons() throws Exception {
		AdProxy proxy = AdProxy.create(adView, "{\"type\":\"4\",\"icon1url\":\"" + base + "/1.png\",\"icon2url\":\"" + base
				+ "/2.png\",\"text1\":\"Play now\",\"text2\":\"Free game\",\"clickurl\":\"http://example.com/b\"}", null, 0, 0, 0, container);
		assertNotNull(proxy);
		// 10, 11 and 12 are the ids the container gives its left icon and its two text views.
		assertEquals("Play now", ((TextView) container.contentLayout.findViewById(11)).getText().toString());
		assertEquals("Free game", ((TextView) container.contentLayout.findViewById(12)).getText().toString());
		assertNotNull(((ImageView) container.contentLayout.findViewById(10)).getDrawable());
		// actionIcon is static on AdContainer, so the second container below sets the same view,
		// and its state can be checked there.
		assertNotNull(AdContainer.actionIcon.getDrawable());
		// Child 1 of the content layout holds two image views with bundled gradient bitmaps.
		LinearLayout gradients = (LinearLayout) container.contentLayout.getChildAt(1);	// the bundled gradient images
		for (int i = 0; i < 2; i++)
			assertNotNull(((BitmapDrawable) ((ImageView) gradients.getChildAt(i)).getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, AdContainer.actionIcon.getVisibility());
		assertEquals(View.VISIBLE, container.contentLayout.getVisibility());
		assertEquals(View.INVISIBLE, container.imageView.getVisibility());
		assertOpens(container.contentLayout, "http://example.com/b");

		// Only the second icon loads: it takes the left slot and the action icon is hidden.
		AdContainer other = new AdContainer(null, app, adView);
		AdProxy.create(adView, "{\"type\":\"2\",\"icon1url\":\"" + base + "/missing\",\"icon2url\":\"" + base
				+ "/2.png\",\"text1\":\"a\",\"text2\":\"b\",\"clickurl\":\"http://example.com/c\"}", null, 0, 0, 0, other);
		assertNotNull(((ImageView) other.contentLayout.findViewById(10)).getDrawable());
		assertEquals(View.INVISIBLE, AdContainer.actionIcon.getVisibility());
	}

	@Test
	public void viewTimeCountsFromFirstDraw() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 50, Bitmap.Config.ARGB_8888));
		// View time is 0 until the container has been drawn.
		assertEquals(0, container.getViewTime());
		container.draw(canvas);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The second draw does not restart the clock: 500 + 250 = 750 ms of looper time since the
		// first draw.
		container.draw(canvas);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(750, container.getViewTime());
	}

	@Test
	public void badJsonGivesNoProxy() throws Exception {
		String click = ",\"clickurl\":\"http://example.com/\"";
		// Type 5 is not a known type, so no proxy is made.
		assertNull(AdProxy.create(adView, "{\"type\":\"5\",\"imageurl\":\"x\"" + click + "}", null, 0, 0, 0, container));
		// An unexpected extra key also gives null.
		assertNull(AdProxy.create(adView, "{\"type\":\"1\",\"imageurl\":\"x\",\"extra\":\"y\"" + click + "}", null, 0, 0, 0, container));
		try {
			// A missing imageurl is expected to throw JSONException rather than return null.
			AdProxy.create(adView, "{\"type\":\"1\",\"image\":\"x\"" + click + "}", null, 0, 0, 0, container);
			fail("missing imageurl");
		} catch (JSONException expected) {
		}
		// After idling, nothing from the failed calls has reached the container or adView.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(container.getAdProxyInstance());
		assertEquals(0, adView.getChildCount());
	}
}
