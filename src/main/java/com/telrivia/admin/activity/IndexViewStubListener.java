/*
 * Wires up the index pager when the splash screen inflates its stub. The pager and its adapter are
 * stored on the activity, and button clicks go to IndexPageListener.
 */
package com.telrivia.admin.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import com.telrivia.admin.R;
import com.telrivia.admin.pageradapter.IndexAdapter;

class IndexViewStubListener implements ViewStub.OnInflateListener {

    final SplashActivity activity;

    IndexViewStubListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        activity.indexPager = (ViewPager) inflated.findViewById(R.id.activity_appstart_index_viewpage);

        activity.indexAdapter = new IndexAdapter(activity);

        activity.indexPager.setAdapter(activity.indexAdapter);

        // The listener is given this object rather than the activity, and reaches the activity
        // through its parent field.
        activity.indexAdapter.setListener(new IndexPageListener(this));
    }

}
