/*
 * Shows a user-info screen as a fragment stack in a single container, starting from a
 * UserInfoFragment tagged "userinfo". fragmentList holds the fragments in the order they were
 * added, and currentFragment points at the top one. showFragment pushes a fragment and hides the
 * previous one, while onBackPressed reveals the previous one and drops the last. The list's order
 * must match the back stack, because both methods index it from the end.
 */
package com.telrivia.admin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.BaseFragment;
import com.telrivia.admin.fragment.UserInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {
    private UserInfoFragment userInfoFragment;
    private List<Fragment> fragmentList;
    /**
     * Null on a fresh start until a fragment is pushed. After recreation it is the "forget"
     * fragment when one was restored.
     */
    private BaseFragment currentFragment;

    @Override
    public void showFragment(Fragment fragment, boolean isBack, String tag) {
        // Needs one listed fragment before the call: [userinfo] plus F gives [userinfo, F], and
        // index size - 2 hides userinfo. When isBack is false no back-stack entry is made, so the
        // next back press finishes the activity.
        currentFragment = (BaseFragment) fragment;
        FragmentTransaction bt = getSupportFragmentManager().beginTransaction();
        if (isBack) {
            bt.addToBackStack(fragment.getClass().getName());
        }
        fragmentList.add(fragment);

        bt.setCustomAnimations(R.anim.fragment_left, R.anim.fragment_right);
        // 隐藏上一个Fragment

        bt.hide(fragmentList.get(fragmentList.size() - 2));
        bt.add(R.id.activity_fragment, fragment, tag);
        bt.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Finishes the activity when the fragment manager has no back-stack entries. With entries,
        // it shows the entry at size - 2 and hides the last. Then it pops one entry and shortens
        // the list by one, so [userinfo, F] returns to [userinfo]. Entries with fewer than two
        // listed fragments make the press do nothing.
        if (fm.getBackStackEntryCount() > 0) {
            if (fragmentList.size() >= 2) {

                FragmentTransaction bt = getSupportFragmentManager()
                        .beginTransaction();
                bt.setCustomAnimations(R.anim.fragment_back_left,
                        R.anim.fragment_back_right);
                currentFragment = (BaseFragment) fragmentList.get(fragmentList
                        .size() - 2);
                bt.show(fragmentList.get(fragmentList.size() - 2));
                bt.hide(fragmentList.get(fragmentList.size() - 1));
                bt.commit();
                fm.popBackStack();
                fragmentList.remove(fragmentList.size() - 1);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        fragmentList = new ArrayList<Fragment>();
        // After recreation the FragmentManager has restored the fragments and the back stack, so
        // the list takes them back by tag instead of adding a second UserInfoFragment.
        if (savedInstanceState != null) {
            userInfoFragment = (UserInfoFragment) getSupportFragmentManager().findFragmentByTag("userinfo");
            fragmentList.add(userInfoFragment);
            // Restores the two-level stack only for the "forget" tag; another tagged fragment
            // restored by the manager is not added to the list.
            Fragment forget = getSupportFragmentManager().findFragmentByTag("forget");
            if (forget != null) {
                currentFragment = (BaseFragment) forget;
                fragmentList.add(forget);
            }
            return;
        }
        FragmentTransaction bt = getSupportFragmentManager().beginTransaction();
        userInfoFragment = new UserInfoFragment();
        fragmentList.add(userInfoFragment);
        bt.add(R.id.activity_fragment, userInfoFragment, "userinfo");
        bt.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the top fragment gets onFragmentResume; the root alone gets none on a fresh start.
        if (currentFragment != null) {
            currentFragment.onFragmentResume();
        }

    }
}
