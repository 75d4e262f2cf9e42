/*
 * When the money ViewStub inflates, keeps the inflated RelativeLayout in fragment.moneyLayout and
 * makes the fragment its click listener; moneyLayout stays null until then.
 */
package com.telrivia.admin.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.telrivia.admin.R;

class MoneyStubInflateListener implements ViewStub.OnInflateListener {

    final AdvDetailFragment fragment;

    MoneyStubInflateListener(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        fragment.moneyLayout = (RelativeLayout) inflated.findViewById(R.id.viewstub_advdetail_money_rl);
        fragment.moneyLayout.setOnClickListener(fragment);
    }
}
