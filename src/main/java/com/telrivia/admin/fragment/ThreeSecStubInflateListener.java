/*
 * When the 3 s hint ViewStub inflates, keeps the inflated RelativeLayout in
 * fragment.threeSecLayout and makes the fragment its click listener; threeSecLayout stays null
 * until then.
 */
package com.telrivia.admin.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.telrivia.admin.R;

class ThreeSecStubInflateListener implements ViewStub.OnInflateListener {

    final AdvDetailFragment fragment;

    ThreeSecStubInflateListener(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        fragment.threeSecLayout = (RelativeLayout) inflated.findViewById(R.id.viewstub_advdetail_3s_rl);
        fragment.threeSecLayout.setOnClickListener(fragment);
    }
}
