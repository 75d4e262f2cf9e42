/*
 * Login screen. It checks the mobile number and password, blanks the stored member id and token,
 * shows a progress dialog, and sends the login request with a LoginCallback that also holds the
 * password. The package-visible methods cover what follows a login: connectRongIM connects with a
 * token only in the main process, gotoMain opens MainActivity1 and finishes the host, and
 * startConnectThread runs TokenFetchTask on a new thread. isClose is read from the isclose
 * argument.
 */
package com.telrivia.admin.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import com.telrivia.admin.activity.ForgetPasswordActivity;
import com.telrivia.admin.activity.MainActivity1;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.dialog.DialogFactory;
import com.telrivia.admin.util.MobileUtils;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

import io.rong.imkit.RongIM;

/**
 * 登录界面
 */
public class LoginFragment1 extends BaseFragment implements
        View.OnClickListener {
    /**
     * Created on the first login attempt and reused after that. onDestroy dismisses and releases
     * it.
     */
    Dialog loadingDialog;
    private EditText mobileEt;
    private EditText passwordEt;
    private Button loginBtn;
    private TextView forgetPasswordTv;
    private TextView gotoMainTv;
    boolean isClose = false;

    /**
     * 连接融云引擎
     */
    final void connectRongIM(String token) {
        // Connects only when the current process name equals the package name, so any other
        // process of the app skips the connection.
        if (TelriViaApplication.getInstance().getApplicationInfo().packageName
                .equals(TelriViaApplication.getProcessName(TelriViaApplication
                        .getInstance().getApplicationContext()))) {
            RongIM.connect(token, new RongConnectCallback(this));
        }
    }

    private void initInputs() {
        // Phone-number input type for the mobile field, with hints from resources.
        mobileEt.setRawInputType(InputType.TYPE_CLASS_PHONE);
        mobileEt.setHint(getActivity().getResources()
                .getString(R.string.mobile_hint));
        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEt.setHint(getActivity().getResources().getString(R.string.password_hint));
        loginBtn.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
        gotoMainTv.setOnClickListener(this);
    }

    private void doLogin() {
        // Checks run in order: empty number, number format, then empty password. The first failure
        // shows its toast and returns before anything is stored or sent.
        String mobile = mobileEt.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showToast(R.string.edit_mobile_hint);
            return;
        } else if (!MobileUtils.isMobileNumber(mobile)) {
            ToastUtil.showToast(R.string.edit_mobile_suc_hint);
            return;
        }
        final String password = passwordEt.getText().toString();
        if (StringUtil.isEmpty(password)) {
            ToastUtil.showToast(R.string.et_password_hint);
            return;
        }
        // The stored member id and token are blanked before every request, so no earlier session
        // values remain once a login is attempted.
        SettingsStore.setMemberId("");
        SettingsStore.setToken("");
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createMessageDialog(getActivity(),
                    R.string.sub_login_hint);
        }
        loadingDialog.show();
        ApiManager.getInstance().getMemberService(
        ).login(mobile, password, new LoginCallback(this, password));
    }

    final void gotoMain() {
        Intent intent = new Intent(getActivity(), MainActivity1.class);
        startActivity(intent);
        // The host activity finishes after MainActivity1 starts, so back does not return here.
        getActivity().finish();
    }

    final void startConnectThread() {
        // Each call starts a separate plain Thread running a new TokenFetchTask.
        new Thread(new TokenFetchTask(this)).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments isClose stays false.
        if (bundle != null) {
            isClose = bundle.getBoolean("isclose");
        }
        initInputs();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fragment_login_btn:
                doLogin();
                break;
            case R.id.fragment_login_forget_password_tv:
                intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_login_goto_main_tv:
                gotoMain();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login1, container,
                false);
        mobileEt = (EditText) view
                .findViewById(R.id.public_login_mobile_et);
        passwordEt = (EditText) view
                .findViewById(R.id.public_login_password_et);
        loginBtn = (Button) view.findViewById(R.id.fragment_login_btn);
        forgetPasswordTv = (TextView) view.findViewById(R.id.fragment_login_forget_password_tv);
        gotoMainTv = (TextView) view.findViewById(R.id.fragment_login_goto_main_tv);
        return view;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the reference is dropped, so it does not outlive the
        // fragment.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
