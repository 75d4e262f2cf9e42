/*
 * Handles the response to the reward request for an ad. Both outcomes clear fragment.requesting; a
 * failure or a code other than "0" disables moneyButton and shows money_fail or the server detail.
 * Success adds the ad's money to the current user's advance balance, may show a RedBoxDialog, and
 * sets RESULT_OK on the hosting activity.
 */
package com.telrivia.admin.fragment;

import android.app.Activity;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.dialog.RedBoxDialog;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.RedPaperResponse;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

class AdvMoneyCallback implements ResultCallback {

    final AdvDetailFragment fragment;

    AdvMoneyCallback(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        // Reset on every path, so requesting is false after any response.
        fragment.requesting = false;
        fragment.moneyButton.setEnabled(false);
        fragment.moneyButton.setText(R.string.money_fail);

        ToastUtil.showToast(R.string.money_fail);
    }

    @Override
    public void onSuccess(final Object data) {
        RedPaperResponse r = (RedPaperResponse)data;
        fragment.requesting = false;

        if ("0".equals(r.getReturnCode())) {
            // 增加 瘾币
            int money = 0;
            // An empty money string counts as 0; a non-numeric one makes Integer.parseInt throw.
            if (!StringUtil.isEmpty(fragment.advInfo.getMoney())) {
                money = Integer.parseInt(fragment.advInfo.getMoney());
            }

            MemberInfo memberInfo = TelriViaApplication.getCurrentUser();

            // With no current user, the earned amount is not stored anywhere.
            if (memberInfo != null) {
                // An empty stored balance counts as 0, so the total is then the amount just earned.
                money = !StringUtil.isEmpty(memberInfo.getAdvance()) ? Integer.parseInt(memberInfo.getAdvance()) + money : money;

                // Example: stored advance "100" and ad money "20" store "120".
                memberInfo.setAdvance("" + money);
            }

            String redPaper = r.getRedPaperNum();
            // The red box dialog appears only for a non-empty count other than "0", and only while
            // the fragment is attached.
            if (!StringUtil.isEmpty(redPaper) && !"0".equals(redPaper) && fragment.getActivity() != null) {
                // 弹出 获得红包 提示
                RedBoxDialog dialog = new RedBoxDialog(fragment.getActivity(), redPaper);
                dialog.show();
            }
            // Checked separately from the dialog condition, so RESULT_OK is set even when no red
            // box appears.
            if (fragment.getActivity() != null) {
                fragment.getActivity().setResult(Activity.RESULT_OK);
            }
        }
        else {
            fragment.moneyButton.setEnabled(false);
            fragment.moneyButton.setText(R.string.money_fail);

            ToastUtil.showToast(r.getDetail());
        }
    }
}
