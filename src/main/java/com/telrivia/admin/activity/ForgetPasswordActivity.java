package com.telrivia.admin.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.ForgetPasswordFragment1;

/**
 * 找回密码. The fragment draws its own title; its back arrow and a successful reset call
 * onBackPressed, which finishes this screen.
 */
public class ForgetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        // After recreation the FragmentManager has restored the fragment already.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.activity_fragment, new ForgetPasswordFragment1(), "forgetpassword");
            transaction.commit();
        }
    }
}
