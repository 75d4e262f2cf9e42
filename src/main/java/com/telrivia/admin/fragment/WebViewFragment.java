/*
 * Shows one in-app web page chosen by the integer "type" argument. onCreate reads the type and the
 * "isclose" flag, and onCreateView binds the title bar and the web view. onActivityCreated then
 * configures the views and builds and loads the page address. Each of types 1 to 12 picks a title
 * and a page; a timestamp parameter is always added, and a signed-in user's member id and token
 * are appended. The back button walks web history before it closes the activity.
 */
package com.telrivia.admin.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.util.Logger;
import com.telrivia.admin.widget.ProgressWebView;

public class WebViewFragment extends BaseFragment implements View.OnClickListener{
    private ProgressWebView webView;
	/**
	 * The default 0 matches no branch, so the title is left unset and the address stays empty.
	 */
	private int pageType = 0;
	private RelativeLayout titleLayout;
	private ImageView backButton;
	private TextView titleText,rightText;
	private View titleLine;
	/**
	 * Decides whether the back button may finish the activity once the web view has no history
	 * left; it comes from the "isclose" argument.
	 */
	private boolean closeOnBack = true;
	
	/**
	 * 初始化控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setupViews() {
		backButton.setVisibility(View.VISIBLE);
		// Types 7 and 9 hide the title bar, and type 7 still sets a title text that is not
		// visible.
		if(pageType == 1){
			titleText.setText(getActivity().getResources().getString(R.string.q_a_title));
		}else if(pageType == 2){
			titleText.setText(getActivity().getResources().getString(R.string.fav_title));
		}else if(pageType == 3){
			titleText.setText(getActivity().getResources().getString(R.string.profit_detail_title));
		}else if(pageType == 4){
			titleText.setText(getActivity().getResources().getString(R.string.bill_recharge_title));
		}else if(pageType == 5){
			titleText.setText(getActivity().getResources().getString(R.string.money_extraction_title));
		}else if(pageType == 6){
			titleText.setText(getActivity().getResources().getString(R.string.my_order_title));
		}else if(pageType == 7){
			titleLayout.setVisibility(View.GONE);
			titleText.setText(getActivity().getResources().getString(R.string.main_tab_found));
		}else if(pageType == 8){
			titleText.setText(getActivity().getResources().getString(R.string.news));
		}else if(pageType == 9){
			titleLayout.setVisibility(View.GONE);
		}else if(pageType == 10){
			titleText.setText(getActivity().getResources().getString(R.string.make_money));
		}else if(pageType == 11){
			titleText.setText(getActivity().getResources().getString(R.string.participate_title));
		}else if(pageType == 12){
			titleText.setText(getActivity().getResources().getString(R.string.repay_title));
		}
		
		// JavaScript runs on the loaded pages, and LOAD_NO_CACHE sends every load to the network.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new UrlOverrideWebViewClient(this));
		webView.setOnLongClickListener(new WebViewLongClickListener(this));
		backButton.setOnClickListener(this);
	}
	
	public void loadUrl(){
		String url = "";
		// the timestamp keeps the page from being served from cache
		String time = "?aa=" + System.currentTimeMillis();
		String memberParams = "";
		MemberInfo currUser = TelriViaApplication.getCurrentUser();
		if(currUser != null){
			// These parameters start with "&" because the timestamp already opened the query
			// string with "?".
			memberParams += "&member_id=" + currUser.getMemberId() + "&token=" + currUser.getToken();
		}
		// Types 1 and 10 load the same page with type 0 and type 1, and they never carry the
		// member parameters.
		if(pageType == 1){
			url = "http://m.mall.example/app/knottyAnswer.html" + time + "&type=" + 0;
		}else if(pageType == 2){
			url = "http://m.mall.example/app/favoriteNew.html" + time + memberParams;
		}else if(pageType == 3){
			url = "http://m.mall.example/app/advanceDetail.html" + time + memberParams;
		}else if(pageType == 4){
			url = "http://m.mall.example/app/mobileRecharge.html" + time + memberParams;
		}else if(pageType == 5){
			url = "http://m.mall.example/app/moneyRecharge.html" + time + memberParams;
		}else if(pageType == 6){
			url = "http://m.mall.example/app/myOrder.html" + time + memberParams;
		}else if(pageType == 7){
			url = "http://m.mall.example/app/find.html" + time + memberParams;
		}else if(pageType == 8){
			url = "http://m.mall.example/app/quWenList.html" + time + memberParams;
		}else if(pageType == 9) {
			url = "http://m.mall.example/app/mallHome.html" + time + memberParams;
		}else if(pageType == 10) {
			url = "http://m.mall.example/app/knottyAnswer.html" + time + "&type=" + 1;
		}else if(pageType == 11) {
			// Types 11 and 12 use a different host and add a fixed com_id after the member
			// parameters.
			url = "http://203.0.113.10/pub_list.html" + time + memberParams + "&com_id=3";
		}else if(pageType == 12) {
			url = "http://203.0.113.10/mywins.html" + time + memberParams + "&com_id=3";
		}
		// member id and token stay out of the log
		Logger.log("weburl==============" + url.replace(memberParams, ""));
		webView.loadUrl(url);
	}
	
	/**
	 * Public so callers outside the fragment can walk web history, as onClick does for the title
	 * back button.
	 */
	public boolean canGoBack(){
		return webView.canGoBack();
	}
	
	public void goBack(){
		webView.goBack();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setupViews runs before loadUrl so that the settings and web view client are in place
		// before the first load. Both depend on views bound in onCreateView.
		setupViews();
		loadUrl();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_back_iv:
			if(canGoBack()){
				goBack();
			}else{
				// With no history left, the activity closes only when closeOnBack is true;
				// otherwise the tap does nothing.
				if(closeOnBack){
					getActivity().finish();
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		if(data != null){
			// Missing keys read as 0 and false from the Bundle, so an absent "isclose" keeps the
			// back button from closing the activity.
			pageType = data.getInt("type");
			closeOnBack = data.getBoolean("isclose");
		}else{
			// Without arguments the activity is finished and pageType stays 0.
			getActivity().finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webview, container, false);
		titleLayout = (RelativeLayout)view.findViewById(R.id.public_title_rl);
		backButton = (ImageView) view.findViewById(R.id.public_title_back_iv);
		titleText = (TextView) view.findViewById(R.id.public_title_tv);
		rightText = (TextView) view.findViewById(R.id.public_title_right_tv);
		titleLine = view.findViewById(R.id.public_title_line);
		titleLine.setVisibility(View.GONE);
		webView = (ProgressWebView) view.findViewById(R.id.webview);
		return view;
	}
}
