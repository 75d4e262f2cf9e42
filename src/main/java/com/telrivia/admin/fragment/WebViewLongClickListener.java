/*
 * Consumes every long click by returning true, so the view's own long-press handling never runs.
 */
package com.telrivia.admin.fragment;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {

    final WebViewFragment fragment;

    WebViewLongClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {

        return true;
    }
}
