package com.telrivia.admin.callback;

/**
 * Signals that an action has finished, with no data.
 */
public interface VoidCallback {
	public void onComplete();
}
