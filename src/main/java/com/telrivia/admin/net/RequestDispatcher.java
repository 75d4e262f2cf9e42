/*
 * Queues requests on a fixed pool of three worker threads; submit is the form-encoded shortcut,
 * while submitRaw also takes a type tag, an extra value and the multipart flag. Every task locks
 * the single HttpClient, so the network calls still run one after another.
 */
package com.telrivia.admin.net;

import com.telrivia.admin.response.ResponseParser;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestDispatcher {

	private static RequestDispatcher instance;
	private static ExecutorService executor;

	static {
		executor = Executors.newFixedThreadPool(3);
	}

	public static RequestDispatcher getInstance() {
		if (instance == null) {
			instance = new RequestDispatcher();
		}
		return instance;
	}

	private RequestDispatcher() {

	}

	public void submitRaw(
			String type, String extra, String url,
			Map<String, String> params, String method, boolean multipart,
			ResultCallback callback, ResponseParser result) {
		// The CallbackHandler is created here, on the caller's thread, and binds to that thread's
		// Looper, so the caller needs one.
		executor.execute(new RequestTask(
				type, extra, url, params, method, multipart,
				new CallbackHandler(callback),
				result));
	}

	public void submit(String url, Map<String, String> params, String method, ResultCallback callback, ResponseParser result) {
		submitRaw(null, null, url, params, method, false, callback, result);
	}

}
