/*
 * When its operation completes, clears the selected state of AdvDetailFragment's share button and
 * changes nothing else.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.callback.VoidCallback;

class AdvCloseCallback implements VoidCallback {

    final AdvDetailFragment fragment;

    AdvCloseCallback(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        fragment.shareButton.setSelected(false);
    }
}
