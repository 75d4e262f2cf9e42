/*
 * Handles a tap on a coupon row. A signed-in user gets a confirmation dialog naming the coupon,
 * and the dialog's listener performs the exchange. A user who is not signed in is sent to the
 * login screen instead.
 */
package com.telrivia.admin.fragment;

import android.content.Intent;

import com.telrivia.admin.activity.LoginActivity1;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.dialog.CouponDialog;
import com.telrivia.admin.model.ArticleInfo;
import com.telrivia.admin.model.MemberInfo;

class CouponItemClickListener implements ResultCallback {
	final CouponFragment fragment;
	
	CouponItemClickListener(CouponFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onResult(int position, Object data) {
		MemberInfo currUser = TelriViaApplication.getCurrentUser();
		if(currUser != null){
			// position indexes fragment.coupons directly, so it must follow the adapter's data
			// order.
			ArticleInfo currentCoupon = fragment.coupons.get(position);
			CouponDialog couponDialog = new CouponDialog(fragment.getActivity(),
					currentCoupon.getCouponName());
			// The listener keeps a reference to the tapped coupon, so the exchange acts on this
			// exact object.
			couponDialog.setListener(new CouponDialogListener(this, currentCoupon));
			couponDialog.show();
		}else{
			Intent intent = new Intent(fragment.getActivity(),
					LoginActivity1.class);
			intent.putExtra("isexit", false);
			intent.putExtra("isclose", true);
			fragment.startActivity(intent);
		}
	}
}
