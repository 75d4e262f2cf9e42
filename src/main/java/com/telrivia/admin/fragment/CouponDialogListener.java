/*
 * Receives the coupon confirmation dialog's result. Only when the confirm control was pressed does
 * it ask the coupon fragment to exchange the coupon this listener was built with; other ids are
 * ignored.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.model.ArticleInfo;

class CouponDialogListener implements ResultCallback {
	final CouponItemClickListener parent;
	final ArticleInfo coupon;
	
	CouponDialogListener(CouponItemClickListener newParent, ArticleInfo newCoupon){
		parent = newParent;
		coupon = newCoupon;
	}
	
	@Override
	public void onResult(int id, Object obj) {
		if(id == R.id.dialog_sure_tv){
			parent.fragment.exchangeCoupon(coupon);
		}
	}
}
