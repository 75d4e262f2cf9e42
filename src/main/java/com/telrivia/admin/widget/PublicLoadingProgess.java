/*
 * Shows a loading view with a progress bar and a fail text, inflated into this layout by initView.
 * showFail and showNoData switch to the fail text with an icon and make it clickable, and a click
 * reaches the callback from setonClickListener. hideLoading removes the children, clears both
 * fields and hides the view, so a later showFail inflates it again.
 */
package com.telrivia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;

/**
 * 自定义数据加载视图
 * 
 */
public class PublicLoadingProgess extends LinearLayout {
	private Context context;
	private ProgressBar progressBar;
	private TextView failTextView;
	// 点击事件回调借口
	ResultCallback clickListener;

	public PublicLoadingProgess(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 初始化视图
	 */
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as root the layout is attached here and this view is returned, so each call
		// adds another copy; calling it only while the fields are null avoids duplicates.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.public_loading_progress, this);
		progressBar = (ProgressBar) view.findViewById(R.id.public_loading_progress_bar);
		progressBar.setVisibility(VISIBLE);
		this.setVisibility(VISIBLE);
		failTextView = (TextView) view.findViewById(R.id.public_loading_progress_fail_tv);
		failTextView.setVisibility(GONE);
	};

	/**
	 *  加载失败
	 * @param msg
	 */
	public void showFail(String msg) {
		// The fail view is created on first use if initView has not run yet, or again after hideLoading removed it.
		if (progressBar == null || failTextView == null) {
			initView();
		}
		if (progressBar != null) {
			progressBar.setVisibility(GONE);
		}
		
		failTextView.setVisibility(VISIBLE);
		failTextView.setCompoundDrawablesWithIntrinsicBounds
			(0, R.mipmap.public_no_data, 0, 0);
		failTextView.setText(msg);
		// A new listener is set on each call, and it reads clickListener at click time.
		failTextView.setOnClickListener(new LoadingRetryListener(this));
		
	}
	
	/**
	 * 数据为空视图
	 */
	public void showNoData() {
		showFail("暂无数据");
	}

	/**
	 * 不显示和删除自定义折视图
	 */
	public void hideLoading() {
		this.removeAllViews();
		progressBar = null;
		failTextView = null;
		this.setVisibility(GONE);
	}

	/**
	 *  设置回调接口
	 * @param clickListener
	 */
	public void setonClickListener(ResultCallback clickListener) {
		this.clickListener = clickListener;
	}
}
