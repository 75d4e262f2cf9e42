package com.telrivia.admin.fragment;

import com.telrivia.admin.db.data.FunfriendCache;
import com.telrivia.admin.net.cache.DataCacheCallback;

/**
 * The cached friends go to the list; with reload the server list is fetched next (its callback
 * reloads without, so the two do not loop).
 */
class FunfriendLoadCallback implements DataCacheCallback {
	final MyFunfriendFragment fragment;
	final boolean reload;

	FunfriendLoadCallback(MyFunfriendFragment newFragment, boolean newReload) {
		fragment = newFragment;
		reload = newReload;
	}

	@Override
	public void onSuccess(Object dataResult) {
		FunfriendCache cache = (FunfriendCache) dataResult;
		fragment.funfriendList = cache.getList();
		fragment.refreshLetterIndex();
		if (reload) {
			fragment.fetchFunfriendsFromServer();
		}
	}
}
