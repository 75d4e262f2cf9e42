/*
 * Resets a password by mobile number in two requests: first a verification code is sent, then the
 * mobile number, code and new password are submitted. Each action checks its inputs first, and the
 * first missing or invalid one shows a toast and sends nothing. The code button is disabled when
 * the code request goes out. ForgetPasswordCodeCallback and CountdownRunnable receive this
 * fragment, and the countdown fields and checkCodeButton are package-visible.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.util.MobileUtils;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

public class ForgetPasswordFragment1 extends BaseFragment implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    private EditText mobileEdit;
    private EditText checkCodeEdit;
    TextView checkCodeButton;
    private EditText passwordEdit;
    private EditText recommendEdit;
    private Button registerButton;
	/**
	 * The countdown start value; countdownInterval below is the tick length in milliseconds. Both
	 * are package-visible to classes that hold this fragment.
	 */
	int countdown = 30;
    final int countdownInterval = 1000;
    /**
     * Created once per fragment in a field initializer and given the fragment itself.
     */
    final Runnable countdownTask = new CountdownRunnable(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgetpassword1, container, false);

		backButton = (ImageView) view.findViewById(R.id.public_title_back_iv);
        titleView = (TextView) view.findViewById(R.id.public_title_tv);
        mobileEdit = (EditText) view.findViewById(R.id.public_register_mobile_et);
        checkCodeEdit = (EditText) view.findViewById(R.id.public_register_check_et);
        checkCodeButton = (TextView) view.findViewById(R.id.public_register_check_tv);
        passwordEdit = (EditText) view.findViewById(R.id.public_register_password_et);
        recommendEdit = (EditText) view.findViewById(R.id.public_register_recommend_et);
		registerButton = (Button) view.findViewById(R.id.fragment_register_btn);

        // The recommend field is hidden on this screen, although initViews still sets its input
        // type.
        recommendEdit.setVisibility(View.GONE);
		
		return view;
	}
	
	private void initViews() {
		backButton.setVisibility(View.VISIBLE);
        titleView.setText(getActivity().getResources().getString(R.string.callback_password));

        // setRawInputType brings up a phone keypad without changing how the text is shown.
        mobileEdit.setRawInputType(InputType.TYPE_CLASS_PHONE);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        recommendEdit.setRawInputType(InputType.TYPE_CLASS_PHONE);

        backButton.setOnClickListener(this);
        checkCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}
	
	private void sendCheckCode() {
		String mobile = mobileEdit.getText().toString();
		if(StringUtil.isEmpty(mobile)){
			ToastUtil.showToast(R.string.edit_mobile_hint);
        }else if (!MobileUtils.isMobile(mobile)) {
            ToastUtil.showToast(R.string.edit_mobile_suc_hint);
		}else{
            // Disabled before the request goes out; nothing in this class turns it back on.
            checkCodeButton.setEnabled(false);
            ApiManager.getInstance().getMemberService().sendVerifyCode(mobile, null, new ForgetPasswordCodeCallback(this));
		}
	}
	
	private void resetPassword() {
		String mobile = mobileEdit.getText().toString();
		// Checks run in order: mobile present, mobile valid, code present, password present. The
		// first failure shows its toast and stops, so a valid mobile with an empty code shows
		// checked_hint even when the password is also empty.
		if(StringUtil.isEmpty(mobile)){
			ToastUtil.showToast(R.string.edit_mobile_hint);
        }else if (!MobileUtils.isMobile(mobile)) {
            ToastUtil.showToast(R.string.edit_mobile_suc_hint);
		}else{
			String authCode = checkCodeEdit.getText().toString();
	        if(StringUtil.isEmpty(authCode)){
	        	ToastUtil.showToast(R.string.checked_hint);
	        }else{
	        	String password = passwordEdit.getText().toString();
	        	if(StringUtil.isEmpty(password)){
	        		ToastUtil.showToast(R.string.et_password_hint);
	        	}else{
	        		// Besides being sent, the password is also handed to PasswordChangeCallback.
	        		ApiManager.getInstance().getMemberService().resetPassword(mobile,
	                        authCode, password, new PasswordChangeCallback(this, password));
	        	}
	        }
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.public_title_back_iv:
            getActivity().onBackPressed();
            break;
		case R.id.public_register_check_tv:
			sendCheckCode();
			break;
		// Despite the register id, this button submits the password reset on this screen.
		case R.id.fragment_register_btn:
			resetPassword();
			break;
		}
	}
}
