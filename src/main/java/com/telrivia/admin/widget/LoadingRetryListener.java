/*
 * Forwards a click on the fail text to the PublicLoadingProgess callback, passing the fail view's
 * id and no data; the callback is read at click time, so one set later still takes effect.
 */
package com.telrivia.admin.widget;

import android.view.View;

import com.telrivia.admin.R;

/**
 * 点击事件监听(重试) 
 *
 */
class LoadingRetryListener implements View.OnClickListener {
	
	final PublicLoadingProgess progressView;
	
	LoadingRetryListener(PublicLoadingProgess progressView) {
		this.progressView = progressView;
	}
	
	@Override
	public void onClick(View v) {
		if (progressView.clickListener != null) {
			progressView.clickListener.onResult(R.id.public_loading_progress_fail_tv, null);
		}
	}
}
