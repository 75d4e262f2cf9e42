/*
 * Shows a bottom-anchored text-entry dialog in one of two modes chosen at construction: editing a
 * nickname, or entering a friend verification message. The mode sets the title, the hint and
 * whether the verification text shows. NicknameSureClickListener uses the mode again to pick the
 * toast for empty input. Confirming passes the typed text to the listener; cancelling only closes.
 */
package com.telrivia.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;

public class NicknameDialog {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private TextView titleText;
    private TextView verificationText;
    /**
     * Package-visible so the sure helper can read the typed text.
     */
    EditText nicknameInput;
    private TextView sureText;
    private TextView cancelText;
    ResultCallback listener;
    /**
     * Must be set before initView runs, since initView reads it; the constructor assigns it first.
     */
    boolean isFriendVerification = false;

    public NicknameDialog(Context context, boolean friendVerific) {
        this.context = context;
        isFriendVerification = friendVerific;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.dialogTancStyle);

        contentView = LinearLayout.inflate(context, R.layout.dialog_modif_nickname, null);

        titleText = contentView.findViewById(R.id.dialog_modif_title_tv);
        verificationText = contentView.findViewById(R.id.dialog_modif_verific_tv);
        nicknameInput = contentView.findViewById(R.id.dialog_modif_nickname_et);
        // Reuses the care dialog's sure and cancel ids, so this dialog's listener receives
        // R.id.dialog_modif_care_sure_tv, the same id CareDialog sends.
        sureText = contentView.findViewById(R.id.dialog_modif_care_sure_tv);
        cancelText = contentView.findViewById(R.id.dialog_modif_care_cancel_tv);

        // Both branches set the title, the verification text visibility and the hint, so either
        // mode fully overrides the layout's defaults for these views.
        if (isFriendVerification) {
            titleText.setText(R.string.friend_verific_title);
            verificationText.setVisibility(View.VISIBLE);
            nicknameInput.setHint(R.string.edit_verific_hint);
        } else {
            titleText.setText(R.string.edit_nickname);
            verificationText.setVisibility(View.GONE);
            nicknameInput.setHint(R.string.edit_nickname_hint);
        }

        sureText.setOnClickListener(new NicknameSureClickListener(this));
        cancelText.setOnClickListener(new NicknameCancelClickListener(this));
    }

    public void show() {
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationDialog);
        dialog.show();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void dismiss() {
        // Does nothing when the dialog isn't showing, so repeat calls have no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
