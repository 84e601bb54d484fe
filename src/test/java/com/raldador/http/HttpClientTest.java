/*
 * Runs HttpClient against real loopback sockets under Robolectric. One test serves a body from a
 * JDK HttpServer, and the other targets a port with no listener. Both send a request, then waitFor
 * steps the main looper until Recorder has a result. The tests check the content and that the
 * callback ran on the main thread.
 */
package com.raldador.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	static class Recorder implements HttpCallback {
		final ArrayList<HttpRequest> done = new ArrayList<HttpRequest>();
		boolean onMain = true;

		@Override
		public boolean httpCallback(HttpRequest req) {
			// ANDed over every call, so a single call off the main looper leaves it false.
			onMain &= Looper.myLooper() == Looper.getMainLooper();
			done.add(req);
			return false;
		}
	}

	static void waitFor(Recorder r) throws InterruptedException {
		// Up to 500 sleeps of 10 ms, about 5 s; idling the main looper each time runs callbacks
		// the client posted there.
		for (int i = 0; i < 500 && r.done.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void theBodyReachesTheCallbackOnTheMainThread() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/common/payLevel/custom", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				try {
					// The body echoes the request query, so the assertion also proves gameId=5
					// reached the server.
					byte[] body = ("1,0,2 " + ex.getRequestURI().getQuery()).getBytes("UTF-8");
					ex.sendResponseHeaders(200, body.length);
					OutputStream out = ex.getResponseBody();
					out.write(body);
					out.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		server.start();
		try {
			Recorder r = new Recorder();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/common/payLevel/custom?gameId=5";
			HttpClient.instance().sendHttpResquest(HttpRequest.create(url, r));
			// Nothing is recorded before the looper runs, because the request completes
			// asynchronously.
			assertTrue(r.done.isEmpty());
			waitFor(r);
			assertEquals(1, r.done.size());
			assertEquals("1,0,2 gameId=5", r.done.get(0).content);
			assertTrue(r.onMain);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aRefusedConnectionEndsWithNoContent() throws Exception {
		// Binding and then closing a socket yields a port that has no listener, so the connection
		// is refused.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		Recorder r = new Recorder();
		HttpClient.instance().sendHttpResquest(HttpRequest.create("http://127.0.0.1:" + port + "/x", r));
		waitFor(r);
		assertEquals(1, r.done.size());
		assertNull(r.done.get(0).content);
		assertTrue(r.onMain);
	}
}
