/*
 * Shows a bottom popup that either asks to confirm clearing the cache or presents the result of a
 * version check. It is built once in the constructor from the clear flag and the ProductInfo.
 * initView chooses between the clear-cache question, a no-new-version notice, and an available
 * version shown with its update notes or with a plain update prompt. The update type also sets the
 * title and whether cancel shows. Both buttons close the popup; sure then reports to the listener
 * only when the content was marked confirmable, passing whether the update is forced.
 * notifyOnDismiss lets UpdateDismissListener tell button closes apart from other dismissals.
 */
package com.telrivia.admin.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.model.ProductInfo;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.widget.PublicUserHeadInfo;

public class UpdatePopup implements View.OnClickListener {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private PublicUserHeadInfo contentLayout;
    private TextView titleText;
    private TextView hintText;
    private Button sureButton;
    private Button cancelButton;
    private ResultCallback listener;
    /**
     * dismissCallback, versionInfo, updateType and notifyOnDismiss are package-visible for
     * UpdateDismissListener.
     */
    UpdateDismissCallback dismissCallback;
    ProductInfo versionInfo;
    String updateType;// "0": no new version, "2": forced update
    /**
     * Starts true and is cleared by either button before dismiss(), so the dismiss listener only
     * reports other closes.
     */
    boolean notifyOnDismiss = true;
    private boolean clearCache = false;//标记清除缓存
    /**
     * Decides whether sure calls the listener: true for the clear-cache question and for any
     * available version, false for the no-new-version notice.
     */
    private boolean confirmable = false;


    public UpdatePopup(Context context, ProductInfo info, boolean clear) {
        this.context = context;
        versionInfo = info;
        clearCache = clear;
        initView();
        bindListeners();
    }

    private void initView() {
        contentView = LinearLayout.inflate(context, R.layout.dialog_client_update, null);

        titleText = contentView.findViewById(R.id.public_image_popup_title_tv);
        hintText = contentView.findViewById(R.id.client_update_hint_tv);
        contentLayout = contentView.findViewById(R.id.client_update_popup_content_ll);
        sureButton = contentView.findViewById(R.id.client_update_popup_sure);
        cancelButton = contentView.findViewById(R.id.client_update_popup_cancel);

        // The clear-cache question ignores versionInfo and leaves updateType null, so sure reports
        // false.
        if (clearCache) {
            hintText.setText("确定清除缓存?");
            hintText.setVisibility(View.VISIBLE);
            confirmable = true;
        } else {
            if (versionInfo != null) {
                // An empty version string is treated like missing version info: the same notice,
                // with sure only closing.
                if (!StringUtil.isEmpty(versionInfo.getVersion())) {
                    updateType = versionInfo.getUpdateType();

                    // Type "0" means no new version: notes hidden, notice shown, and only the sure
                    // button left, which just closes.
                    if ("0".equals(updateType)) {
                        contentLayout.setVisibility(View.GONE);
                        hintText.setText(R.string.ordery_ver);
                        hintText.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.GONE);
                        confirmable = false;
                    } else {
                        // Any other type, including "1", "2" and unknown values, is shown as an
                        // available update.
                        String updateInfo = versionInfo.getUpdateContent();
                        if (!StringUtil.isEmpty(updateInfo)) {
                            contentLayout.removeAllViews();
                            contentLayout.addInfoItem(String.format(context.getString(R.string.new_version),
                                    versionInfo.getVersion()), false);
                            // Notes are semicolon-separated, and each piece becomes one line under
                            // the version heading. For example, "Fix login;Faster sync" adds the
                            // heading plus two lines. A trailing semicolon adds no empty line,
                            // since split drops trailing empty pieces.
                            String[] updates = updateInfo.split(";");
                            for (String update : updates) {
                                contentLayout.addInfoItem(update, false);
                            }
                            contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            contentLayout.setVisibility(View.GONE);
                            // Without notes, the version text and the update question are joined
                            // into one hint line.
                            hintText.setText(String.format(context.getString(R.string.new_version), versionInfo.getVersion())
                                    + context.getString(R.string.is_update));
                            hintText.setVisibility(View.VISIBLE);
                        }
                        // Type "1" gets the version title and keeps cancel; type "2" gets the
                        // forced-update title and hides cancel, leaving sure as the only button;
                        // other types show no title.
                        if ("1".equals(updateType)) {
                            titleText.setVisibility(View.VISIBLE);
                            titleText.setText(R.string.version_title);
                        } else if ("2".equals(updateType)) {
                            titleText.setVisibility(View.VISIBLE);
                            titleText.setText(R.string.force_update_hint);
                            cancelButton.setVisibility(View.GONE);
                        }

                        confirmable = true;
                    }
                } else {
                    contentLayout.setVisibility(View.GONE);
                    hintText.setText(R.string.ordery_ver);
                    hintText.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    confirmable = false;
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                hintText.setText(R.string.ordery_ver);
                hintText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                confirmable = false;
            }
        }

        // Full width and content height, focusable so the popup receives key events such as back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_50000000)));
        popupWindow.setOnDismissListener(new UpdateDismissListener(this));
        popupWindow.setAnimationStyle(R.style.AnimationDialog);
        popupWindow.update();
    }

    private void bindListeners() {
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Shows the popup pinned to the bottom when it is hidden, otherwise dismisses it. A close made
     * here leaves notifyOnDismiss set, so a forced update reports it.
     */
    public void toggle() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setDismissCallback(UpdateDismissCallback callback) {
        this.dismissCallback = callback;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Leaves notifyOnDismiss as it is, so a forced-update popup closed here still notifies
     * dismissCallback unless a button ran first.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.client_update_popup_cancel:
                // Cleared before dismiss() because the dismiss listener runs from it and would
                // otherwise report this close.
                notifyOnDismiss = false;
                dismiss();
                break;
            case R.id.client_update_popup_sure:
                notifyOnDismiss = false;
                dismiss();
                // For example, the no-new-version notice just closes; a forced update passes true;
                // a normal update or the clear-cache question passes false.
                if (listener != null && confirmable) {
                    if (versionInfo != null && !StringUtil.isEmpty(updateType) && "2".equals(updateType)) {
                        listener.onResult(R.id.client_update_popup_sure, true);
                    } else {
                        listener.onResult(R.id.client_update_popup_sure, false);
                    }
                }
                break;
        }
    }

    /**
     * Called only for a forced update that was closed without a button press.
     */
    public interface UpdateDismissCallback {
        void onDismissed();
    }
}
