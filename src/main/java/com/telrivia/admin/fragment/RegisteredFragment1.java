/*
 * Collects a mobile number, SMS verification code, password and optional recommender number, then
 * asks the member service to send a code or to register. onCreateView binds the views;
 * onActivityCreated then wires the listeners, so every click passes through onClick to one of the
 * two actions. Each action checks its fields in a fixed order, shows a toast and stops at the
 * first failure. Only input that passes every check reaches the member service, with a callback
 * that holds this fragment.
 */
package com.telrivia.admin.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.util.MobileUtils;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

public class RegisteredFragment1 extends BaseFragment implements
		View.OnClickListener {
	EditText mobileEt;
	EditText checkEt;
	TextView checkTv;
	EditText passwordEt;
	EditText recommendEt;
	int countdownSeconds=30;
	private Button registerBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_registered1, container,
				false);
		mobileEt = (EditText) view.findViewById(R.id.public_register_mobile_et);
		checkEt = (EditText) view.findViewById(R.id.public_register_check_et);
		checkTv = (TextView) view.findViewById(R.id.public_register_check_tv);
		passwordEt = (EditText) view
				.findViewById(R.id.public_register_password_et);
		recommendEt = (EditText) view
				.findViewById(R.id.public_register_recommend_et);
		registerBtn = (Button) view.findViewById(R.id.fragment_register_btn);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setupViews uses views that onCreateView found, and the fragment lifecycle runs
		// onCreateView before onActivityCreated.
		setupViews();
	}
	
	private void setupViews(){
		// raw input type 3: phone number keypad
		mobileEt.setRawInputType(InputType.TYPE_CLASS_PHONE);
		passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The recommender field must hold a mobile number, so it gets the same keypad as the
		// mobile field.
		recommendEt.setRawInputType(InputType.TYPE_CLASS_PHONE);
		checkTv.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the code link and the register button use this fragment as their listener, so the
		// default branch does nothing.
		switch (v.getId()) {
		case R.id.public_register_check_tv:
			sendVerifyCode();
			break;
		case R.id.fragment_register_btn:
			submitRegister();
			break;
		default:
			break;
		}
	}

	private void sendVerifyCode() {
		String mobile = mobileEt.getText().toString();
		if (StringUtil.isEmpty(mobile)) {
			ToastUtil.showToast(R.string.edit_mobile_hint);
			return;
		}
		if (!MobileUtils.isMobile(mobile)) {
			ToastUtil.showToast(R.string.edit_mobile_suc_hint);
			return;
		}
		// Disabling the link before the request blocks repeat taps while a code request is
		// pending.
		checkTv.setEnabled(false);
		ApiManager.getInstance().getMemberService()
				.sendVerifyCode(mobile,"1", new RegisterCodeCallback(this));
	}

	/**
	 * Checks run in this order: mobile present, mobile format, code, password, recommender. For
	 * example, a valid mobile with an empty code shows checked_hint and sends nothing.
	 */
	private void submitRegister() {
		String mobile = mobileEt.getText().toString();
		if (StringUtil.isEmpty(mobile)) {
			ToastUtil.showToast(R.string.edit_mobile_hint);
			return;
		}
		if (!MobileUtils.isMobile(mobile)) {
			ToastUtil.showToast(R.string.edit_mobile_suc_hint);
			return;
		}
		String checkCode = checkEt.getText().toString();
		if (StringUtil.isEmpty(checkCode)) {
			ToastUtil.showToast(R.string.checked_hint);
			return;
		}
		String password = passwordEt.getText().toString();
		if(StringUtil.isEmpty(password)){
			ToastUtil.showToast(R.string.et_password_hint);
			return ;
		}
		// the recommender is optional, but must be a valid mobile number when given
		String recommend = recommendEt.getText().toString();
		if (!StringUtil.isEmpty(recommend) && !MobileUtils.isMobile(recommend)) {
			ToastUtil.showToast(R.string.recommend_suc_hint);
			return;
		}
		// The recommender goes to the service even when it is empty.
		ApiManager.getInstance().getMemberService().register(mobile, password,checkCode, recommend,
				new RegisterCallback(this));
	}
	
	
	/**
	 * countdownSeconds, this runnable and the interval are package-visible, so classes in this
	 * package can read and change them. The runnable is built at construction, before any view
	 * exists.
	 */
	final Runnable countdownRunnable = new RegisterCountdownTask(this);
	final int countdownIntervalMillis=1000;
}
