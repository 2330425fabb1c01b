/*
 * Runs a local HttpServer as the ad service, reached through the adservice.url system property.
 * The handler URL-decodes and logs each form body. It answers a body starting with type=1 with the
 * adList JSON, and any other body with three bytes whose first is reply. The tests cover list
 * parsing, feedback that is sent or kept in SharedPreferences, resending kept feedback on a
 * connectivity broadcast, and giving up after three tries.
 */
package com.drararo.advideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {
	private HttpServer server;
	/**
	 * The handler adds from server threads while the test thread reads, hence a thread-safe list.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	/**
	 * adList and reply are volatile because the test thread writes them and the server threads
	 * read them.
	 */
	private volatile String adList = "[]";
	private volatile byte reply = 0;
	private VideoAdsManager manager;
	private SharedPreferences kept;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; useServer reads it back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Decoding lets the assertions match plain text such as feedback=7,1,1.
			String form = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
			requests.add(form);
			byte[] body = form.startsWith("type=1") ? adList.getBytes(StandardCharsets.UTF_8) : new byte[] { reply, 0, 0 };
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) { out.write(body); }
		});
		server.start();
		Context app = RuntimeEnvironment.getApplication();
		// The singleton is released first so each test gets an instance without earlier ads or
		// state.
		VideoAdsManager.getInstance(app).release();
		manager = VideoAdsManager.getInstance(app);
		kept = app.getSharedPreferences(VideoUtils.FEEDBACK_PREFS, Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		// Clearing the property keeps later tests from reaching a stopped server.
		System.clearProperty("adservice.url");
		server.stop(0);
		manager.release();
	}

	private void useServer() {
		System.setProperty("adservice.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
	}

	private void sendFeedback() {
		// run() is called directly, so both requests finish on the test thread before the next
		// line.
		new FeedbackThread(manager, "7,1,1").run();
		new ClickFeedbackThread(manager, 7, 2).run();
	}

	@Test
	public void fetchParsesTheListAndAcceptedFeedbackIsNotKept() throws Exception {
		useServer();
		adList = "[{\"id\":7,\"name\":\"Space race\",\"score\":20,\"description\":\"fly\",\"duration\":15,\"size\":2048},"
				+ "{\"id\":8,\"name\":\"Rocks\",\"score\":5,\"description\":\"dig\",\"duration\":9,\"size\":100}]";
		// The fetch is asynchronous, so mAdsInfos is polled for at most 500 × 10 ms = 5 s.
		manager.receiveVideoAd(3);
		for (int i = 0; i < 500 && manager.mAdsInfos == null; i++)
			Thread.sleep(10);
		assertEquals(1, requests.size());
		List<AdInfo> ads = manager.mAdsInfos;
		assertEquals(2, ads.size());
		AdInfo first = ads.get(0);
		assertEquals("7 Space race 20 fly 15 2048", first.id + " " + first.name + " " + first.score + " "
				+ first.description + " " + first.duration + " " + first.size);
		assertEquals("Rocks", ads.get(1).name);

		sendFeedback();
		// Plain feedback goes out as type=2 with its string; a click goes out with adId, action
		// and the derived feedback 7,2,1.
		assertTrue(requests.get(1).contains("type=2") && requests.get(1).contains("feedback=7,1,1"));
		assertTrue(requests.get(2).contains("adId=7") && requests.get(2).contains("action=2")
				&& requests.get(2).contains("feedback=7,2,1"));
		// A reply starting with 0 is an acceptance, so nothing is kept.
		assertTrue(kept.getAll().isEmpty());

		reply = 1;	// any other first byte is a refusal: kept for later
		sendFeedback();
		// A refused plain feedback is appended as a line under FEEDBACK_KEY, and a refused click
		// counts up under the key "7,2".
		assertEquals("7,1,1\n", kept.getString(VideoUtils.FEEDBACK_KEY, null));
		assertEquals(1, kept.getInt("7,2", 0));
	}

	@Test
	public void keptFeedbackIsSentWhenTheNetworkChanges() throws Exception {
		// The property is not set yet, so both feedbacks are kept.
		sendFeedback();	// no ad service yet: kept
		assertFalse(kept.getAll().isEmpty());
		useServer();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the broadcast; the resend then runs off the test thread,
		// so requests are polled.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 500 && requests.size() < 2; i++)
			Thread.sleep(10);
		assertEquals(2, requests.size());
		String sent = String.join(" ", requests);
		assertTrue(sent.contains("feedback=7,1,1") && sent.contains("feedback=7,2,1"));
		assertTrue(kept.getAll().isEmpty());
	}

	@Test
	public void fetchStopsAfterThreeTries() throws Exception {
		// adList is still "[]", so the fetch asks three times and ends with an empty list.
		useServer();	// an empty list is asked for again
		new AdsFetchThread(manager).run();
		assertEquals(3, requests.size());
		assertTrue(manager.mAdsInfos.isEmpty());
	}

	@Test
	public void withoutServerFetchGivesUpAndFeedbackIsKept() throws Exception {
		// The socket is closed before use, so connections to this port are refused.
		int port;
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = closed.getLocalPort();
		}
		System.setProperty("adservice.url", "http://127.0.0.1:" + port + "/ads");
		ShadowLog.clear();
		new AdsFetchThread(manager).run();
		assertNull(manager.mAdsInfos);
		// Each of the three tries logs a "request failed" line under the tag advideo, and
		// mAdsInfos stays null, unlike after an empty reply.
		assertEquals(3, ShadowLog.getLogsForTag("advideo").stream().filter(l -> l.msg.startsWith("request failed")).count());

		sendFeedback();
		System.clearProperty("adservice.url");
		// Feedback is kept both when the connection is refused and when no URL is set, giving two
		// lines and a click count of 2.
		sendFeedback();
		assertEquals("7,1,1\n7,1,1\n", kept.getString(VideoUtils.FEEDBACK_KEY, null));
		assertEquals(2, kept.getInt("7,2", 0));
	}
}
