/*
 * Toggles the search box's clear icon after each edit: visible while there is text, gone when the
 * box is empty. The other two watcher callbacks do nothing.
 */
package com.telrivia.admin.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear icon shows while the search box has text.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchFunfriendFragment fragment;

	SearchTextWatcher(SearchFunfriendFragment newFragment) {
		fragment = newFragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.cancelIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
