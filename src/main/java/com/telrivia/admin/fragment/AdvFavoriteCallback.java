/*
 * Handles the response to the add-to-favorites request. A network failure shows a toast, and a
 * return code of "0" marks the ad as collected in advInfo, on collectButton and in SettingsStore.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.BaseResponse;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.ToastUtil;

class AdvFavoriteCallback implements ResultCallback {

    final AdvDetailFragment fragment;

    AdvFavoriteCallback(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        ToastUtil.showToast(R.string.public_network_fail);
    }

    @Override
    public void onSuccess(final Object data) {
        BaseResponse result = (BaseResponse)data;

        // Any other code leaves advInfo and the button untouched and only shows a failure toast.
        if ("0".equals(result.getReturnCode())) {
            // 设置收藏
            fragment.advInfo.setIsCollect("1");
            fragment.collectButton.setSelected(true);
            SettingsStore.setFav(true);

            ToastUtil.showToast("收藏成功");
        }
        else
            ToastUtil.showToast("收藏失败");
    }
}
