/*
 * Holds one OkHttpClient shared by all requests, with a 30-second connect timeout, and runs each
 * request synchronously on the calling thread, passing I/O errors up.
 */
package com.telrivia.admin.net;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpTransport {

	private static final OkHttpClient client;

	static {
		client = new OkHttpClient();
		client.setConnectTimeout(30, TimeUnit.SECONDS);
	}

	public static Response execute(Request request) throws IOException {

		return client.newCall(request).execute();
	}
	

}
