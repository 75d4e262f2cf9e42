/*
 * Shows one WebViewFragment full screen, configured from the launching intent, and sends the back
 * key into the web view's history first.
 */
package com.telrivia.admin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.WebViewFragment;

public class WebViewActivity extends BaseActivity {

    private WebViewFragment webFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        // Defaults used when there is no intent: type 0 and isclose true, the same values
        // getIntExtra and getBooleanExtra fall back to when an extra is missing.
        int type = 0;
        boolean isclose = true;

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type",0);
            isclose = intent.getBooleanExtra("isclose", true);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        webFragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putBoolean("isclose",isclose);
        webFragment.setArguments(bundle);

        transaction.add(R.id.activity_fragment,webFragment,"webviewFragment");
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回按键事件
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Returning true consumes the back key while the page has history. Otherwise the
            // default handling runs and closes the activity.
            if (webFragment != null && webFragment.canGoBack()) {
                webFragment.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
