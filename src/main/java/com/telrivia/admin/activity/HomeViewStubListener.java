/*
 * When the main screen's hint stub inflates, the listener stores its root layout in the activity
 * and sends its clicks to the activity's onClick, which dismisses the hint.
 */
package com.telrivia.admin.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.telrivia.admin.R;

/**
 * The activity's homeLayout stays null until this listener runs.
 */
class HomeViewStubListener implements ViewStub.OnInflateListener {

    final MainActivity1 activity;

    HomeViewStubListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        activity.homeLayout = (RelativeLayout) inflated.findViewById(R.id.viewstub_home_rl);
        activity.homeLayout.setOnClickListener(activity);
    }
}
