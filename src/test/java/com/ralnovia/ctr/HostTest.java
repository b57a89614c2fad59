/*
 * Each test starts on a freshly built MainActivity, so the start's splash and SDK set-up have
 * already logged before the test body runs. idle advances the main looper's clock to run posted
 * and delayed work, and log reads back what ShadowLog captured. serve starts a loopback HTTP
 * server on a free port that answers 200 with no body and queues a one-line summary of each
 * request for request(). The server is stopped after each test.
 */
package com.ralnovia.ctr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** MainActivity as the game's host, the messages of a log tag, and an HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	protected final Door door = Door.getInstance();
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	protected MainActivity activity;
	private HttpServer server;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		if (server != null) server.stop(0);
	}

	protected static List<String> log(String tag) {
		// Returns only the message texts, in logging order; ShadowLog keeps them until cleared.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	protected static void idle(int seconds) {
		// idle(0) runs only work already due. idle(5) also runs work delayed up to 5 s, such as
		// the splash's close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Lets the start's splash close and forgets its messages. */
	protected static void closeSplash() {
		idle(5);
		ShadowLog.clear();
	}

	/** The next request the server got, as "METHOD URI BODY-LENGTH"; null after 5 s. */
	protected String request() throws InterruptedException {
		return requests.poll(5, TimeUnit.SECONDS);
	}

	protected String serve() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The body is read fully so its length can be recorded. The 5-byte image gives "POST
			// /upload?name=avatar.jpg 5".
			int length = exchange.getRequestBody().readAllBytes().length;
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + length);
			// A length of -1 sends status 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort();
	}

	protected void setMetaData(String name, String value) {
		// Changes the package's metadata in place, so ActivityHolder.getMetaData sees it on its
		// next read. A null value reads back as "".
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString(name, value);
	}
}
