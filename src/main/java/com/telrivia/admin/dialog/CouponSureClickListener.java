/*
 * Confirms the coupon dialog. It disables the sure text so repeat taps get no click, closes the
 * dialog, then reports the sure id with a null payload.
 */
package com.telrivia.admin.dialog;

import android.view.View;

import com.telrivia.admin.R;

class CouponSureClickListener implements View.OnClickListener {
    final CouponDialog coupon;

    CouponSureClickListener(CouponDialog coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        coupon.sureText.setEnabled(false);
        coupon.dismiss();
        if (coupon.listener != null) {
            coupon.listener.onResult(R.id.dialog_sure_tv, null);
        }
    }
}
