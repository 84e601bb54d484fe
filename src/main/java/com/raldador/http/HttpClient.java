/*
 * Runs each GET on its own thread named "http". fetch fills the request's content with the body
 * decoded as UTF-8, then the request's callback is posted to the main looper whether the fetch
 * worked or not. Every caller goes through the single shared instance.
 */
package com.raldador.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends GET requests on a background thread and calls each request's callback on the main thread.
 */
public class HttpClient {
	static final String TAG = "HttpClient";
	static final int TIMEOUT_MS = 10000;

	private static HttpClient instance = new HttpClient();

	private final Handler main = new Handler(Looper.getMainLooper());

	public static HttpClient instance() {
		return instance;
	}

	public void sendHttpResquest(final HttpRequest req) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				fetch(req);
				// The post happens only after fetch returns, so the callback always sees content
				// as fetch left it, including null.
				main.post(new Runnable() {
					@Override
					public void run() {
						if (req.callback != null) {
							req.callback.httpCallback(req);
						}
					}
				});
			}
		}, "http").start();
	}

	void fetch(HttpRequest req) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(req.url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			// For codes of 400 and up no body is read, so content keeps its earlier value, which
			// is null for a request built by HttpRequest.create.
			if (conn.getResponseCode() < 400) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				req.content = out.toString("UTF-8");
			}
		} catch (Exception e) {
			Log.e(TAG, "request failed: " + req.url + " (" + e + ")");
			req.content = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
