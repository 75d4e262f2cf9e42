/*
 * Receives the outcome of one request on the handler's thread.
 */
package com.telrivia.admin.net;

public interface ResultCallback {

	void onFailure();

	void onSuccess(Object result);
	
}
