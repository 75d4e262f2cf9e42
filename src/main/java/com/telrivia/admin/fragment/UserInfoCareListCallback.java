/*
 * Handles the care-list response for UserInfoFragment. A non-empty list is stored in fieldList and
 * shown in the field picker. An empty list, an error code or a network failure re-enables
 * fieldLayout and shows a toast.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.CareListResponse;
import com.telrivia.admin.util.ToastUtil;

class UserInfoCareListCallback implements ResultCallback {

    final UserInfoFragment fragment;

    UserInfoCareListCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        fragment.fieldLayout.setEnabled(true);
        ToastUtil.showToast(R.string.public_network_fail);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(final Object data) {
        final CareListResponse r = (CareListResponse)data;

        if ("0".equals(r.getReturnCode())) {

            // Assigned before the emptiness check, so a null or empty result still replaces the
            // previous list.
            fragment.fieldList = r.getCareList();

            // On this path fieldLayout stays disabled while the picker is shown.
            if (fragment.fieldList != null && !fragment.fieldList.isEmpty())
                fragment.showFieldPicker(fragment.fieldList);
            else {
                fragment.fieldLayout.setEnabled(true);
                ToastUtil.showToast(R.string.field_null_hint);
            }
        }
        else {
            fragment.fieldLayout.setEnabled(true);
            ToastUtil.showToast(r.getDetail());
        }
    }
}
