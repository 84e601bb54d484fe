package com.raldador.http;

/**
 * Called on the main thread when a request ends. On failure the request's content is null.
 */
public interface HttpCallback {
	boolean httpCallback(HttpRequest httpRequest);
}
