/*
 * Handles the server reply to exchanging one coupon. On return code "0", the coupon is set to
 * status "1" unless its status is "2", and the list is redrawn. For coupon type "1", the coupon's
 * money is also added to the current user's advance balance.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.ArticleInfo;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

class CouponStatusCallback implements ResultCallback {
	final CouponFragment fragment;
	final ArticleInfo coupon;
	
	CouponStatusCallback(CouponFragment newFragment, ArticleInfo newCoupon){
		fragment = newFragment;
		coupon = newCoupon;
	}
	
	@Override
	public void onFailure() {
		ToastUtil.showToast(R.string.public_network_fail);
	}
	
	@Override
	public void onSuccess(Object result) {
		BaseResponse entity = (BaseResponse) result;
		if("0".equals(entity.getReturnCode())){
			if(!"2".equals(coupon.getStatus())){
				coupon.setStatus("1");
				fragment.couponAdapter.notifyDataSetChanged();
			}
			// The new balance is set only on the in-memory current user; nothing here writes it to
			// the user cache.
			if("1".equals(coupon.getCouponType())){
				MemberInfo currUser = TelriViaApplication.getCurrentUser();
				if(currUser != null){
					String userCardCoupon = currUser.getAdvance();
					// Empty strings count as 0: for example, an advance of 20 and coupon money of
					// 5 store "25".
					int couponNum = StringUtil.isEmpty(userCardCoupon) ? 0 : Integer.parseInt(userCardCoupon);
					int couponPlus = StringUtil.isEmpty(coupon.getMoney()) ? 0 : Integer.parseInt(coupon.getMoney());
					currUser.setAdvance("" + (couponNum + couponPlus));
				}
			}
		}else{
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
