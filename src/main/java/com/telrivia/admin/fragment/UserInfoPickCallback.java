/*
 * Forwards a pick from a profile option list to the fragment, adding the option number fixed at
 * construction, so that one handler can tell the lists apart.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.callback.ResultCallback;

/**
 * 资料选项列表的选择结果，带上选项编号交给UserInfoFragment.onOptionSelected
 */
class UserInfoPickCallback implements ResultCallback {

    final UserInfoFragment fragment;
    final int option;

    UserInfoPickCallback(UserInfoFragment fragment, int option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void onResult(int position, Object text) {
        fragment.onOptionSelected(option, position, text);
    }
}
