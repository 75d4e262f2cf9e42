/*
 * Hosts a stack of fragments in one container, starting with an about fragment tagged "about".
 * showFragment hides the top fragment, adds the new one and appends it to the fragments list.
 * onBackPressed reverses the last such step with reverse animations while the back stack has
 * entries, and otherwise finishes. currentFragment tracks the top fragment so onResume can refresh
 * it. After recreation the list is rebuilt from the fragments tagged "about" and "feedback".
 */
package com.telrivia.admin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.AboutFragment1;
import com.telrivia.admin.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

    /**
     * Mirrors the fragments in the container, oldest first; the last element is the one on top.
     */
    private List<Fragment> fragments;
    private AboutFragment1 aboutFragment;

    /**
     * Null until showFragment runs or a "feedback" fragment is restored, so the initial about
     * fragment is not refreshed in onResume.
     */
    private BaseFragment currentFragment;

    @Override
    public void showFragment(Fragment fragment, boolean isBack, String tag) {
        currentFragment = (BaseFragment) fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only fragments added with isBack set get a back-stack entry. While there are none, a
        // back press finishes the activity.
        if (isBack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        fragments.add(fragment);
        transaction.setCustomAnimations(R.anim.fragment_left, R.anim.fragment_right);
        // Index size-2 is the fragment that was on top before this add. Example: with [about] the
        // new fragment makes size 2 and index 0 (about) is hidden. The list must hold at least one
        // entry beforehand, which onCreate provides.
        transaction.hide(fragments.get(fragments.size() - 2));
        transaction.add(R.id.activity_fragment, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            if (fragments.size() >= 2) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                //退出的时候反动画
                transaction.setCustomAnimations(R.anim.fragment_back_left, R.anim.fragment_back_right);
                // Moves currentFragment to the fragment being uncovered so the next onResume
                // refreshes the one now visible.
                currentFragment = (BaseFragment) fragments.get(fragments.size() - 2);
                transaction.show(fragments.get(fragments.size() - 2));
                transaction.hide(fragments.get(fragments.size() - 1));
                transaction.commit();
                fm.popBackStack();
                // Dropping the last element keeps the list aligned with the back-stack entry
                // popped just before.
                fragments.remove(fragments.size() - 1);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        fragments = new ArrayList<>();
        // After recreation the FragmentManager has restored the fragments and the back stack, so
        // the list takes them back by tag instead of adding a second about fragment.
        if (savedInstanceState != null) {
            aboutFragment = (AboutFragment1) getSupportFragmentManager().findFragmentByTag("about");
            fragments.add(aboutFragment);
            Fragment feedback = getSupportFragmentManager().findFragmentByTag("feedback");
            if (feedback != null) {
                currentFragment = (BaseFragment) feedback;
                fragments.add(feedback);
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        aboutFragment = new AboutFragment1();
        fragments.add(aboutFragment);
        transaction.add(R.id.activity_fragment, aboutFragment, "about");
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment != null) {
            currentFragment.refresh();
        }
    }
}
