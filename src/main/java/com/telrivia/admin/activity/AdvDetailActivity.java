/*
 * Shows one detail fragment and hands it the "adv" UserProfile extra from the launching intent as
 * its "adv" argument.
 */
package com.telrivia.admin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.AdvDetailFragment;
import com.telrivia.admin.model.UserProfile;

public class AdvDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // After recreation the FragmentManager has restored the detail fragment already.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        // Stays null when there is no intent, in which case the fragment receives a null "adv"
        // argument.
        UserProfile userProfile = null;
        if (intent != null) {
            userProfile = (UserProfile) intent.getSerializableExtra("adv");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AdvDetailFragment advDetailFragment = new AdvDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("adv", userProfile);
        // Fragment arguments are kept by the FragmentManager, which is why a recreated activity
        // can return early without rebuilding them.
        advDetailFragment.setArguments(arguments);
        transaction.add(R.id.activity_fragment, advDetailFragment);
        transaction.commit();
    }
}
