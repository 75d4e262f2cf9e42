/*
 * Stacks fragments in one container, starting from a NewFunFriendFragment tagged "newfunfriend".
 * fragmentList mirrors the stack in the order fragments were added. showFragment appends a
 * fragment and hides the previous entry, and onBackPressed shows the previous entry and removes
 * the last. currentFragment tracks the top so onResume can forward to its onFragmentResume.
 */
package com.telrivia.admin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.BaseFragment;
import com.telrivia.admin.fragment.NewFunFriendFragment;

import java.util.ArrayList;
import java.util.List;

public class NewFunfriendActivity extends BaseActivity {
    private NewFunFriendFragment newFunFriendFragment;
    private List<Fragment> fragmentList;
    /**
     * Null until showFragment or a back press sets it, so the root fragment gets no
     * onFragmentResume call before then.
     */
    private BaseFragment currentFragment;
    // fragment 切换的处理
    @Override
    public void showFragment(Fragment fragment, boolean isBack, String tag) {
        // The list must already hold a fragment before this call. After the append, size - 2 is
        // the fragment shown until now: [root] becomes [root, A] and root is hidden. Without
        // isBack no back-stack entry is recorded, and with no entries a back press finishes the
        // activity instead of returning.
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
        // Back steps through the list only while the fragment manager has back-stack entries. With
        // entries but fewer than two listed fragments, the press does nothing. Example: [root, A]
        // shows root, hides A, pops the entry and leaves [root].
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
        // After recreation the FragmentManager has restored the root fragment; the list takes it
        // back instead of adding a second one.
        if (savedInstanceState != null) {
            newFunFriendFragment = (NewFunFriendFragment) getSupportFragmentManager().findFragmentByTag("newfunfriend");
            fragmentList.add(newFunFriendFragment);
            return;
        }
        FragmentTransaction bt = getSupportFragmentManager().beginTransaction();
        newFunFriendFragment = new NewFunFriendFragment();
        fragmentList.add(newFunFriendFragment);
        bt.add(R.id.activity_fragment, newFunFriendFragment, "newfunfriend");
        bt.commit();
    }

    @Override
    protected void onResume() {
        // Forwards the resume only to the top fragment, never to those hidden beneath it.
        super.onResume();
        if (currentFragment != null) {
            currentFragment.onFragmentResume();
        }

    }
}
