/*
 * Hosts a search screen as a fragment stack rooted at a SearchFunfriendFragment tagged "search".
 * fragmentList keeps the added fragments in order and must match the visible stack. showFragment
 * pushes onto it and hides the one below, onBackPressed pops it and shows the one below, and
 * currentFragment follows the top so onResume can call its onFragmentResume.
 */
package com.telrivia.admin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.BaseFragment;
import com.telrivia.admin.fragment.SearchFunfriendFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchFunfriendActivity extends BaseActivity{
    private SearchFunfriendFragment searchFunfriendFragment;
    private List<Fragment> fragmentList;
    /**
     * Stays null until a fragment is pushed or popped, so the search root alone receives no
     * onFragmentResume.
     */
    private BaseFragment currentFragment;
    @Override
    public void showFragment(Fragment fragment, boolean isBack, String tag) {
        // Expects at least one fragment listed before the call: with [search] a push of B gives
        // [search, B] and hides search at index size - 2. Only when isBack is true does the
        // fragment manager get an entry, and the back handling below relies on those entries.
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
        // With no back-stack entries the activity finishes, even if more than one fragment is
        // listed. When there are entries but under two listed fragments, nothing happens.
        // Otherwise [search, B] shows search, hides B, pops one entry and becomes [search].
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
        // After recreation the FragmentManager has restored the search fragment; the list takes it
        // back instead of adding a second one.
        if (savedInstanceState != null) {
            searchFunfriendFragment = (SearchFunfriendFragment) getSupportFragmentManager().findFragmentByTag("search");
            fragmentList.add(searchFunfriendFragment);
            return;
        }
        FragmentTransaction bt = getSupportFragmentManager().beginTransaction();
        searchFunfriendFragment = new SearchFunfriendFragment();
        fragmentList.add(searchFunfriendFragment);
        bt.add(R.id.activity_fragment, searchFunfriendFragment, "search");
        bt.commit();
    }
    @Override
    protected void onResume() {
        // onFragmentResume is called on the top fragment only.
        super.onResume();
        if (currentFragment != null) {
            currentFragment.onFragmentResume();
        }

    }
}
