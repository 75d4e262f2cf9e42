/*
 * Shows a paged coupon list with pull-to-load-more and lets items trigger an exchange request.
 * After onActivityCreated wires the views, it requests the first page with the loading view shown.
 * CouponListCallback receives both loading flags, and CouponStatusCallback receives exchange
 * results along with the coupon they concern.
 */
package com.telrivia.admin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.listener.CouponAdapter;
import com.telrivia.admin.model.ArticleInfo;
import com.telrivia.admin.widget.PublicLoadingProgess;
import com.telrivia.admin.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    PublicLoadingProgess loadingProgress;
    XListView couponListView;
    CouponAdapter couponAdapter;
    /**
     * Starts as an empty list, so it is not null before the first response arrives.
     */
    List<ArticleInfo> coupons = new ArrayList<ArticleInfo>();
    /**
     * The page number sent with each list request as a decimal string, starting at 1.
     */
    int page = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);

		backButton = (ImageView) view.findViewById(R.id.public_title_back_iv);
        titleView = (TextView) view.findViewById(R.id.public_title_tv);
        loadingProgress = (PublicLoadingProgess) view.findViewById(R.id.public_loading_progress);
        couponListView = (XListView) view.findViewById(R.id.public_xlistview);
		
		return view;
	}
	
	private void initViews() {
		backButton.setVisibility(View.VISIBLE);
        titleView.setText(getActivity().getResources().getString(R.string.coupon_title));

        couponListView.setDivider(null);//去掉分割线
        // setDivider(null) resets the divider height to 0, so the 10px gap must be set after it.
        // The rows then get blank spacing with no line drawn.
        couponListView.setDividerHeight(10);
        // Load-more is on and pull-to-refresh is off; CouponRefreshListener, set below, receives
        // the gesture.
        couponListView.setPullLoadEnable(true);
        couponListView.setPullRefreshEnable(false);
		couponAdapter = new CouponAdapter(getActivity());
		
		couponAdapter.setOnItemClickListener(new CouponItemClickListener(this));
		
		couponListView.setAdapter(couponAdapter);
        
        couponListView.setXListViewListener(new CouponRefreshListener(this));
        backButton.setOnClickListener(this);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
        loadCoupons(true, false);
	}

	/**
	 * CouponStatusCallback receives the coupon object itself along with this fragment.
	 */
	final void exchangeCoupon(ArticleInfo coupon) {
		// The coupon id is what is sent to identify the coupon being exchanged.
		ApiManager.getInstance().getMemberService().exchangeCoupon(coupon.getCouponId(), 
				new CouponStatusCallback(this, coupon));
	}

    /**
     * showLoading shows the loading view. isAppend is passed to the callback.
     */
    final void loadCoupons(boolean showLoading, final boolean isAppend) {
        if(showLoading){
            loadingProgress.initView();
        }
        // Sends the page and a page size of "10", both as strings; the callback gets both flags.
        ApiManager.getInstance().getMemberService().getCouponList(page + "", "10", new CouponListCallback(this, showLoading, isAppend));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.public_title_back_iv:
                getActivity().finish();
                break;
        }
    }
}
