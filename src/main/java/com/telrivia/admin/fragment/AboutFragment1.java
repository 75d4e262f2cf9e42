/*
 * Builds the about screen from fragment_about1: it fills the shared title bar, the version row and
 * the service phone text, and routes taps on back, version and feedback. A version tap shows a
 * non-cancelable progress dialog and starts the update check. VersionCheckCallback receives this
 * fragment and handles the answer.
 */
package com.telrivia.admin.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.activity.BaseActivity;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.dialog.DialogFactory;

/**
 * 关于我们：当前版本、检查新版本、意见反馈和客服电话。
 */
public class AboutFragment1 extends BaseFragment implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private TextView versionText;
	private TextView customTelText;
	/**
	 * 检查版本时显示，VersionCheckCallback 关闭
	 */
	Dialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about1, container, false);

		backButton = (ImageView) view.findViewById(R.id.public_title_back_iv);
		titleView = (TextView) view.findViewById(R.id.public_title_tv);
		versionText = (TextView) view.findViewById(R.id.fragment_about_version_tv);
		customTelText = (TextView) view.findViewById(R.id.fragment_about_custom_tel_tv);

		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.about_title);
		// The same versionName is shown here with a V prefix and later sent to checkUpdate. If the
		// package lookup fails it is empty, so only "V" is shown.
		versionText.setText("V" + TelriViaApplication.getInstance().getAppVersion());
		customTelText.setText(R.string.custom_tel);
		backButton.setOnClickListener(this);
		view.findViewById(R.id.fragment_about_version_rl).setOnClickListener(this);
		view.findViewById(R.id.fragment_about_feedback_tv).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_back_iv:
			// Back is handed to the activity, so its own back handling decides whether to pop a
			// fragment or finish.
			getActivity().onBackPressed();
			break;
		case R.id.fragment_about_version_rl:
			// The dialog is created once and reused, so repeated taps show the same dialog instead
			// of stacking new ones. Because it cannot be cancelled, only code such as the callback
			// can close it.
			if (loadingDialog == null) {
				loadingDialog = DialogFactory.createMessageDialog(getActivity(), R.string.dialog_update_hint);
			}
			loadingDialog.show();
			ApiManager.getInstance().getMemberService().checkUpdate(
					TelriViaApplication.getInstance().getAppVersion(), new VersionCheckCallback(this));
			break;
		case R.id.fragment_about_feedback_tv:
			((BaseActivity) getActivity()).showFragment(new FeedbackFragment(), true, "feedback");
			break;
		}
	}
}
