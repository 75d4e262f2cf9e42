package com.telrivia.admin.callback;

/**
 * Result of a dialog or view: the id of the view that produced it (or a state/position) and
 * optional data.
 */
public interface ResultCallback {
	public void onResult(int id, Object data);
}
