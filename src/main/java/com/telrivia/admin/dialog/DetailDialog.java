/*
 * Wraps a Dialog that is built once in the constructor. setClickListener and setDismissCallback
 * can be set at any point before the user acts. onComplete attaches the content and shows it along
 * the bottom edge. Callers tell the buttons apart by comparing the id they receive with the layout
 * ids, and the data argument is always null.
 */
package com.telrivia.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.callback.VoidCallback;

/**
 * Bottom dialog of the ad detail. Type 1 is the share sheet: its four platforms and the button
 * (cancel) report their ids. Otherwise it shows the text (the ad's coupon) and the button
 * confirms. Every tap closes it first; the dismiss callback runs on every close.
 */
public class DetailDialog implements VoidCallback, View.OnClickListener, DialogInterface.OnDismissListener {
    private Dialog dialog;
    private View contentView;
    private ResultCallback listener;
    private VoidCallback dismissCallback;

    public DetailDialog(Context context, int type, String text) {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        // The listener is registered on the Dialog itself, so closing by back or by an outside
        // touch also reaches onDismiss, not only a button tap.
        dialog.setOnDismissListener(this);
        contentView = LinearLayout.inflate(context, R.layout.dialog_advdetail, null);
        // The same bottom button reports dialog_advdetail_btn in both modes: it means cancel for
        // type 1 and confirm otherwise.
        TextView button = contentView.findViewById(R.id.dialog_advdetail_btn);
        button.setOnClickListener(this);
        TextView couponText = contentView.findViewById(R.id.dialog_advdetail_coupon_tv);
        if (type == 1) {
            couponText.setVisibility(View.GONE);
            button.setText(R.string.cancel);
            // The share row sits in a ViewStub and is inflated only for type 1, so the four
            // platform views exist only in that mode.
            View share = ((ViewStub) contentView.findViewById(R.id.dialog_advdetail_share_vs)).inflate();
            share.findViewById(R.id.dialog_advdetail_weixin_tv).setOnClickListener(this);
            share.findViewById(R.id.dialog_advdetail_weixin_friend_tv).setOnClickListener(this);
            share.findViewById(R.id.dialog_advdetail_qq_friend_tv).setOnClickListener(this);
            share.findViewById(R.id.dialog_advdetail_sina_weibo_tv).setOnClickListener(this);
        } else {
            // Any type other than 1 lands here: the button keeps its text from the layout and the
            // coupon text is shown, even when text is null.
            couponText.setText(text);
        }
    }

    public void setClickListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setDismissCallback(VoidCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Shows the dialog.
     */
    @Override
    public void onComplete() {
        // The content view is attached only when the dialog is shown, not in the constructor.
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Full width, wrapped height and bottom gravity make the dialog a sheet along the lower
        // edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationDialog);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            // The id is that of the tapped view: one of the four platform ids, or
            // dialog_advdetail_btn.
            listener.onResult(v.getId(), null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dismissCallback != null) {
            dismissCallback.onComplete();
        }
    }
}
