package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.util.SettingsStore;
import com.squareup.picasso.Callback;

class AdvImageCallback implements Callback {

    final AdvDetailFragment fragment;

    AdvImageCallback(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // The countdown starts only when isSee is "0"; otherwise the reward
        // button stays disabled.
        if ("0".equals(fragment.advInfo.getIsSee())) {
            // 开始倒计时
            fragment.moneyButton.setText("" + fragment.countdownSeconds);
            fragment.moneyButton.postDelayed(fragment.countdownTask, 1000);

        }
        else {
            fragment.moneyButton.setEnabled(false);
            fragment.moneyButton.setText(R.string.ordery_money_hint);
        }

        // The flag is set before inflating, so the 3 s hint stub is inflated once and later image
        // loads skip it.
        if (!SettingsStore.isThreeSFirstAdvDetail()) {
            SettingsStore.setThreeSFirstAdvDetail(true);
            fragment.threeSecStub.inflate();
        }
    }

    @Override
    public void onError() {
        // 加载图片失败
        fragment.moneyButton.setEnabled(false);
        fragment.moneyButton.setText(R.string.adv_load_fail);
    }
}
