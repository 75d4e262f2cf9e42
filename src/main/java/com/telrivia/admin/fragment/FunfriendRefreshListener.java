/*
 * Forwards XListView pull-to-refresh to the MyFunfriendFragment it holds, which fetches the friend
 * list from the server again.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.widget.xlistview.XListView;

class FunfriendRefreshListener implements XListView.RefreshListener {

	final MyFunfriendFragment fragment;

	FunfriendRefreshListener(MyFunfriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh fetches the server list; load-more is off.
		fragment.fetchFunfriendsFromServer();
	}

	@Override
	public void onLoadMore() { }
}
