/*
 * Reports a dismissal of the update popup to its callback only for a forced update (type "2") that
 * has version info. The report is also skipped once a button has set notifyOnDismiss to false, so
 * only closes not started by the popup's own buttons count.
 */
package com.telrivia.admin.dialog;

import android.widget.PopupWindow;

import com.telrivia.admin.util.StringUtil;

class UpdateDismissListener implements PopupWindow.OnDismissListener {
    final UpdatePopup popup;

    UpdateDismissListener(UpdatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.notifyOnDismiss && popup.versionInfo != null && !StringUtil.isEmpty(popup.updateType)
                && "2".equals(popup.updateType)) {
            if (popup.dismissCallback != null) {
                popup.dismissCallback.onDismissed();
            }
        }
    }
}
