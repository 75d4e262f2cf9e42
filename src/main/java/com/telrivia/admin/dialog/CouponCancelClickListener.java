/*
 * Closes the coupon dialog when its cancel text is clicked, without calling its result listener.
 */
package com.telrivia.admin.dialog;

import android.view.View;

class CouponCancelClickListener implements View.OnClickListener {
    final CouponDialog coupon;

    CouponCancelClickListener(CouponDialog coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        coupon.dismiss();
    }
}
