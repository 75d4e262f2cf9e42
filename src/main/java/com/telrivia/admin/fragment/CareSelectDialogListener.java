/*
 * On confirm, joins the names and ids of each selected LoginInfo in fieldList into comma-separated
 * lists. It shows the names in fieldValue and stages the ids under "care" in updateParams.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.model.LoginInfo;
import com.telrivia.admin.util.StringUtil;

class CareSelectDialogListener implements ResultCallback {

    final UserInfoFragment fragment;

    CareSelectDialogListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int vid, Object data) {
        if (vid == R.id.dialog_modif_care_sure_tv) {

            String field = "";
            String value = "";

            for (final LoginInfo model : fragment.fieldList) {

                if (model.isSelected()) {
                    // Each pick adds a trailing comma, e.g. ids 3 and 7 build "3,7,", which
                    // substring trims to "3,7".
                    value = value + model.getCareId() + ",";
                    field = field + model.getCareName() + ",";
                }
            }

            // With nothing selected both strings stay empty, so nothing is shown or staged.
            if (StringUtil.isEmpty(field) || StringUtil.isEmpty(value)) return;

            fragment.fieldValue.setText(field.substring(0, field.length() - 1));
            fragment.updateParams.put("care", value.substring(0, value.length() - 1));
        }
    }
}
