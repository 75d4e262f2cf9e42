/*
 * Handles one page of the coupon list request, built with refresh for the first load and loadMore
 * for paging. A refresh updates the loading view, and a load-more stops the footer spinner.
 * Non-empty pages are appended to fragment.coupons, and a failed load-more rolls the page counter
 * back.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.model.ArticleInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.CouponListResponse;
import com.telrivia.admin.util.ToastUtil;

import java.util.List;

class CouponListCallback implements ResultCallback {
	final CouponFragment fragment;
	final boolean refresh, loadMore;
	
	CouponListCallback(CouponFragment newFragment, boolean newRefresh, boolean newMore){
		fragment = newFragment;
		refresh = newRefresh;
		loadMore = newMore;
	}
	
	@Override
	public void onFailure() {
		// When both flags are set, refresh wins. A refresh without a loading view changes nothing
		// here except the toast.
		if(refresh && fragment.loadingProgress != null){
			fragment.loadingProgress.showNoData();
		}else if(loadMore){
			fragment.couponListView.stopLoadMore();
			// 这一页没拿到，下次再取同一页
			fragment.page--;
		}
		ToastUtil.showToast(R.string.public_network_fail);
	}
	
	@Override
	public void onSuccess(Object result) {
		CouponListResponse entity = (CouponListResponse) result;
		if("0".equals(entity.getReturnCode())){
			List<ArticleInfo> couponList = entity.getCouponList();
			if(couponList == null || couponList.isEmpty()){
				if(refresh && fragment.loadingProgress != null){
					fragment.loadingProgress.showNoData();
				}else if(loadMore){
					fragment.couponListView.stopLoadMore();
					// An empty page means there is nothing further, so pulling to load more is
					// switched off.
					fragment.couponListView.setPullLoadEnable(false);
				}
			}else{
				if(refresh && fragment.loadingProgress != null){
					fragment.loadingProgress.hideLoading();
				}else if(loadMore){
					fragment.couponListView.stopLoadMore();
				}
				fragment.coupons.addAll(couponList);
				fragment.couponAdapter.setData(fragment.coupons);
				// A page shorter than 10 counts as the last one: for example, 7 coupons are
				// appended and further loading is disabled.
				if(couponList.size() < 10){
					fragment.couponListView.setPullLoadEnable(false);
				}
			}
		}else{
			if(refresh && fragment.loadingProgress != null){
				fragment.loadingProgress.showNoData();
			}else if(loadMore){
				fragment.couponListView.stopLoadMore();
				fragment.page--;
			}
			ToastUtil.showToast(entity.getDetail());
		}
	}
}
