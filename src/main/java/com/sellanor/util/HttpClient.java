/*
 * Keeps one asynchronous and one synchronous client for the whole process behind a lazily created
 * holder, and applies the proxy each time either client is fetched. The same two client objects
 * come back on every call, so settings made on one are seen by all callers.
 */
package com.sellanor.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

/**
 * The SDK's shared clients. When the JVM's http.proxyHost and http.proxyPort are set, both
 * send through that proxy.
 */
public class HttpClient {
	private final AsyncHttpClient client = new AsyncHttpClient();
	private final AsyncHttpClient syncClient = new SyncHttpClient();

	private static final class InstanceHolder {
		static final HttpClient HTTP_CLIENT = new HttpClient();
	}

	public static HttpClient getInstance() {
		return InstanceHolder.HTTP_CLIENT;
	}

	private HttpClient() {
	}

	public AsyncHttpClient getClientInstance() {
		return withProxy(client);
	}

	public AsyncHttpClient getClientSyncInstance() {
		return withProxy(syncClient);
	}

	private static AsyncHttpClient withProxy(AsyncHttpClient httpClient) {
		String host = System.getProperty("http.proxyHost");
		String port = System.getProperty("http.proxyPort");
		if (host != null && port != null) {
			// A port that is not a number makes parseInt throw NumberFormatException to the
			// caller. A host without a port leaves the client's proxy as it was.
			httpClient.setProxy(host, Integer.parseInt(port));
		}
		return httpClient;
	}
}
