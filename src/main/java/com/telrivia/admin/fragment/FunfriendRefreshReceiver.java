package com.telrivia.admin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * com.telrivia.admin.ReLoadFunfriend (sent when a friend request is accepted): reloads the list
 * from the cache, then from the server.
 */
class FunfriendRefreshReceiver extends BroadcastReceiver {
	final MyFunfriendFragment fragment;

	FunfriendRefreshReceiver(MyFunfriendFragment newFragment) {
		fragment = newFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadFunfriends(true);
	}
}
