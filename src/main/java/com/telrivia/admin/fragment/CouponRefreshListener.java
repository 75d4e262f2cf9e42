/*
 * Connects the coupon list's load-more gesture to paging. It advances fragment.page before
 * requesting that page as a load-more rather than a refresh.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.widget.xlistview.XListView;

class CouponRefreshListener implements XListView.RefreshListener {
	final CouponFragment fragment;
	
	CouponRefreshListener(CouponFragment newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void onRefresh() {
		
	}
	
	@Override
	public void onLoadMore() {
		fragment.page++;
		fragment.loadCoupons(false, true);
	}
}
