/*
 * Receives the cached user record and passes its member info, which may be null, through the
 * parent callbacks to the splash activity's handleUserInfo.
 */
package com.telrivia.admin.activity;

import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.cache.DataCacheCallback;

class UserInfoCallback implements DataCacheCallback {

    final FristCacheCallback parent;

    UserInfoCallback(FristCacheCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object cacheJob) {
        UserInfoCache cache = (UserInfoCache) cacheJob;
        MemberInfo info = cache.getUserInfo();
        parent.parent.activity.handleUserInfo(info);
    }
}
