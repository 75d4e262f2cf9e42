/*
 * Decides the splash screen's next step once the cached entry loads. A tag of 0 hides the splash
 * image and inflates the index pager. Any other tag queries the cached user info, and that
 * lookup's callback passes the result on to the activity.
 */
package com.telrivia.admin.activity;

import android.view.View;

import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.FristCache;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.net.cache.DataCacheCallback;

class FristCacheCallback implements DataCacheCallback {

    final SplashHandlerCallback parent;

    FristCacheCallback(SplashHandlerCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object cacheJob) {
        FristCache info = (FristCache) cacheJob;
        if (info.getTag() == 0) {
            parent.activity.splashImage.setVisibility(View.GONE);
            parent.activity.indexStub.inflate();
        } else {
            // Passes itself to the user-info callback, which reaches the activity through parent
            // links: this callback, then the handler callback, then the activity.
            DataCacheManage.userinfoCache(UserInfoCache.QUERY, null, new UserInfoCallback(this));
        }
    }

}
