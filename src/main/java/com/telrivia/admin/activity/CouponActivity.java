/*
 * Hosts the coupon list by adding one CouponFragment, under the tag couponFragment, into the
 * container of the shared activity_fragment layout.
 */
package com.telrivia.admin.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.CouponFragment;

/**
 * 我的优惠券：只放一个 CouponFragment，它的返回键关闭本页。
 */
public class CouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag lets other code look the fragment up with findFragmentByTag("couponFragment").
        transaction.add(R.id.activity_fragment, new CouponFragment(), "couponFragment");
        transaction.commit();
    }
}
