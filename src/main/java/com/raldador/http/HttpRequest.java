package com.raldador.http;

/**
 * A GET request and, once it has ended, its response body (null if it failed).
 */
public class HttpRequest {
	public String url;
	public HttpCallback callback;
	public String content = null;

	public static HttpRequest create(String url, HttpCallback cb) {
		HttpRequest req = new HttpRequest();
		req.url = url;
		req.callback = cb;
		return req;
	}
}
