/*
 * Carries results from worker threads back to the thread whose Looper this handler is bound to:
 * what 0 calls onSuccess with msg.obj, what 1 calls onFailure, and other codes or a null callback
 * do nothing.
 */
package com.telrivia.admin.net;

import android.os.Handler;
import android.os.Message;

import com.telrivia.admin.response.ResponseParser;

public class CallbackHandler extends Handler {

	ResultCallback callback;

	public CallbackHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 0: {
				ResponseParser parser = (ResponseParser)msg.obj;
				if (this.callback != null) {
					callback.onSuccess(parser);
				}
				break;
			}
			case 1: {
				if (this.callback != null) {
					callback.onFailure();
				}
				break;
			}

		}

	}
}
