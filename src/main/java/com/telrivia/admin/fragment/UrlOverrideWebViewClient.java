/*
 * Keeps link navigation inside the same WebView: each requested URL loads into the view, and
 * returning true stops default handling.
 */
package com.telrivia.admin.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideWebViewClient extends WebViewClient {

    final WebViewFragment fragment;

    UrlOverrideWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
