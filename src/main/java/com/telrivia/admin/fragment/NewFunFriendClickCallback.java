package com.telrivia.admin.fragment;

import com.telrivia.admin.listener.NewFunfriendAdapter;

/**
 * The agree button of a request row: accepts the request at that position.
 */
class NewFunFriendClickCallback implements NewFunfriendAdapter.ActionListener {
	final NewFunFriendFragment fragment;

	NewFunFriendClickCallback(NewFunFriendFragment newFragment) {
		fragment = newFragment;
	}

	@Override
	public void onItemClick(int position, Object data) {
		fragment.addFriend(fragment.funfriendList.get(position));
	}
}
