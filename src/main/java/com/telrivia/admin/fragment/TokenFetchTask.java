package com.telrivia.admin.fragment;

import android.os.Handler;
import android.os.Looper;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.storage.prefs.PrefsHolder;

/**
 * Runs on a plain thread after a login. No endpoint hands out a separate IM token, so the signed-in
 * member's token is used: it is stored under "DEMO_TOKEN", where FunfriendActivity1 reads
 * it, and the connect is posted to the main looper.
 */
class TokenFetchTask implements Runnable {

    final LoginFragment1 fragment;

    TokenFetchTask(LoginFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final String token = TelriViaApplication.getCurrentUser().getToken();
        PrefsHolder.getInstance().getPrefs().edit().putString("DEMO_TOKEN", token).commit();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.connectRongIM(token);
            }
        });
    }
}
