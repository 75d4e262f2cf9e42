/*
 * Handles the profile-update response for UserInfoFragment. Both outcomes dismiss progressDialog
 * and re-enable rightTv when a dialog exists. On a "0" code it may credit 100 to the user's
 * advance balance. It then copies each staged entry of updateParams onto the current MemberInfo,
 * writes that user to the user-info cache and clears updateParams.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.ProfileCheckResponse;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

class ModifyInfoCallback implements ResultCallback {

    final UserInfoFragment fragment;

    ModifyInfoCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {

        if (fragment.progressDialog != null) {
            fragment.rightTv.setEnabled(true);
            fragment.progressDialog.dismiss();
        }

        ToastUtil.showToast(R.string.public_network_fail);
    }

    @Override
    public void onSuccess(final Object data) {
        final ProfileCheckResponse r = (ProfileCheckResponse)data;

        if (fragment.progressDialog != null) {
            fragment.rightTv.setEnabled(true);
            fragment.progressDialog.dismiss();
        }

        if ("0".equals(r.getReturnCode())) {

            ToastUtil.showToast(R.string.modif_info_suc);

            final String perfect = r.getPerfect();

            // Any exception in this block, such as a non-numeric advance, ends it silently after
            // the success toast has been shown.
            try {
                final MemberInfo memberInfo = TelriViaApplication.getCurrentUser();

                // A perfect value of "1" adds 100: stored advance "250" becomes "350", and an
                // empty advance becomes "100". With no current user the credit is skipped.
                if (!StringUtil.isEmpty(perfect) && "1".equals(perfect) && memberInfo != null) {
                    int money = 0;

                    if (!StringUtil.isEmpty(memberInfo.getAdvance()))
                        money = Integer.parseInt(memberInfo.getAdvance());

                    money = money + 100;

                    memberInfo.setAdvance("" + money);
                }

                // Each key maps to one MemberInfo setter, and unknown keys are ignored. "care"
                // differs: it stores the readable names shown in fieldValue, not the staged
                // comma-separated ids.
                for (String key : fragment.updateParams.keySet()) {

                    if ("sex".equals(key))
                        memberInfo.setSex(fragment.updateParams.get(key));
                    else if ("marry".equals(key))
                        memberInfo.setMarry(fragment.updateParams.get(key));
                    else if ("drive".equals(key))
                        memberInfo.setDrive(fragment.updateParams.get(key));
                    else if ("age".equals(key))
                        memberInfo.setAge(fragment.updateParams.get(key));
                    else if ("work".equals(key))
                        memberInfo.setWork(fragment.updateParams.get(key));
                    else if ("care".equals(key))
                        memberInfo.setCare(fragment.fieldValue.getText().toString());
                    else if ("province_id".equals(key))
                        memberInfo.setProvinceId(fragment.updateParams.get(key));
                    else if ("province".equals(key))
                        memberInfo.setProvinceName(fragment.updateParams.get(key));
                    else if ("city_id".equals(key))
                        memberInfo.setCityId(fragment.updateParams.get(key));
                    else if ("city".equals(key))
                        memberInfo.setCityName(fragment.updateParams.get(key));
                    else if ("region_id".equals(key))
                        memberInfo.setRegionId(fragment.updateParams.get(key));
                    else if ("region".equals(key))
                        memberInfo.setRegionName(fragment.updateParams.get(key));
                }

                // Runs only after every key is copied; if anything in the try block throws, both
                // the cache write and the clear are skipped and updateParams keeps its entries.
                DataCacheManage.userinfoCache(UserInfoCache.INSERT, memberInfo, null);
                fragment.updateParams.clear();

            } catch (Exception e) { }
        }
        else {
            ToastUtil.showToast(r.getDetail());
        }
    }
}
