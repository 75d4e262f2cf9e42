/*
 * Shows a bottom-anchored confirm dialog with a caller-supplied message and sure and cancel
 * actions. The constructor inflates the layout and attaches the click helpers. sureText and
 * listener are package-visible so the sure helper can disable the button and report the result.
 * Cancel only closes the dialog.
 */
package com.telrivia.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;

public class CouponDialog {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private TextView contentText;
    /**
     * Package-visible so CouponSureClickListener can disable it on the first tap.
     */
    TextView sureText;
    private TextView cancelText;
    private String message;
    ResultCallback listener;

    public CouponDialog(Context context, String message) {
        this.context = context;
        this.message = message;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.dialogTancStyle);

        contentView = LinearLayout.inflate(context, R.layout.dialog_exchang_coupon, null);

        contentText = contentView.findViewById(R.id.dialog_content_tv);
        sureText = contentView.findViewById(R.id.dialog_sure_tv);
        cancelText = contentView.findViewById(R.id.dialog_cancel_tv);
        // The message is set once here; changing the field later does not update the view.
        contentText.setText(message);

        sureText.setOnClickListener(new CouponSureClickListener(this));
        cancelText.setOnClickListener(new CouponCancelClickListener(this));
    }

    public void show() {
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Full width, and the height of the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationDialog);
        dialog.show();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void dismiss() {
        // Does nothing when the dialog isn't showing, so dismissing twice has no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
