/*
 * When its operation completes, clears the selected state of AdvDetailFragment's collect button
 * and changes nothing else.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.callback.VoidCallback;

class AdvCollapseCallback implements VoidCallback {

    final AdvDetailFragment fragment;

    AdvCollapseCallback(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        fragment.collectButton.setSelected(false);
    }
}
