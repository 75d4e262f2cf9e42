package com.telrivia.admin.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. The hosting activities call these hooks when the fragment becomes
 * visible again; both do nothing here.
 */
public class BaseFragment extends Fragment {

	/**
	 * 刷新 (AboutActivity.onResume)
	 */
	public void refresh() {
	}

	/**
	 * 重新显示 (the stack activities, after the fragment above is popped)
	 */
	public void onFragmentResume() {
	}
}
