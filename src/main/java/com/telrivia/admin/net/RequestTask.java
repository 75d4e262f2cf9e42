/*
 * Runnable that performs one queued request on a worker thread and reports back through the
 * handler. It sends the request through the shared HttpClient, then posts what 1 when no body came
 * back, what 0 with null when no response object was given, or what 0 with the response object
 * after it has parsed the body.
 */
package com.telrivia.admin.net;

import android.os.Handler;
import android.os.Message;

import com.telrivia.admin.response.ResponseParser;
import com.telrivia.admin.util.Logger;

import java.util.Map;

public class RequestTask implements Runnable {

	Handler handler;
	HttpClient client;
	ResponseParser result;
	Map<String, String> params;
	String url = "";
	String method = "";
	boolean multipart = false;
	String tag = null;

	public RequestTask(
			String type, String extra, String url, Map<String, String> params,
			String method, boolean multipart, Handler handler, ResponseParser result) {
		this.result = result;
		this.tag = type;
		this.url = url;
		this.handler = handler;
		this.params = params;
		this.method = method;
		this.multipart = multipart;
		client = HttpClient.getInstance();
	}

	@Override
	public void run() {
		// Cuts a fixed URL prefix off by its length, for logging only; a URL shorter than the
		// prefix throws here before any request is made.
		String path = url.substring("http://m.shop.example/app/".length());
		if (this.params != null) {
			Logger.log("postParams=============" + path + "::::" + this.params.keySet());
		}

		String jsonStr;
		// execute() locks the shared client; the body is read under the same lock so that another
		// worker cannot replace it in between.
		synchronized (client) {
			client.execute(url, params, method, multipart);
			jsonStr = client.getResponseBody();
		}
		Logger.log("jsonStr================" + path + "::::" + jsonStr);

		if (jsonStr == null) { // 网络出错
			Message msg = handler.obtainMessage(1);
			handler.sendMessage(msg);
			return ;
		}

		// Without a response object the body is discarded and onSuccess receives null.
		if (this.result == null) {
			Message msg = handler.obtainMessage(0, null);
			handler.sendMessage(msg);
			return;
		}

		// 解析数据
		ResultParser parser = new ResultParser(result, jsonStr);
		Message msg = handler.obtainMessage(0, parser.getResult());
		handler.sendMessage(msg);
	}
}
