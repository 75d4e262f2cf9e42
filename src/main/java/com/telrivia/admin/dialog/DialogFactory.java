package com.telrivia.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrivia.admin.R;

/**
 * 加载对话框
 */
public class DialogFactory {

    /**
     * A modal progress dialog (layout public_dialog) showing the message; the caller shows and
     * dismisses it.
     */
    public static Dialog createMessageDialog(Context context, int messageResId) {
        View contentView = View.inflate(context, R.layout.public_dialog, null);
        TextView messageText = (TextView) contentView.findViewById(R.id.public_dialog_tv);
        messageText.setText(messageResId);

        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(contentView);
        // Back and outside touches do not close it.
        dialog.setCancelable(false);
        return dialog;
    }

}
