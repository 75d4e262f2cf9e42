/*
 * Turns share result codes carried in Message.what into toasts for AdvDetailFragment, on the
 * handler's thread.
 */
package com.telrivia.admin.fragment;

import android.os.Handler;
import android.os.Message;

import com.telrivia.admin.R;
import com.telrivia.admin.util.ToastUtil;

class AdvShareHandler implements Handler.Callback {

    final AdvDetailFragment fragment;

    AdvShareHandler(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final int code = msg.what;

        // Codes 1, 2 and 3 map to the share_suc, share_cancel and share_fial toasts; any other
        // code shows nothing.
        if (code == 1) {
            // 成功
            ToastUtil.showToast(R.string.share_suc);
        }
        else if (code == 2) {
            // 取消
            ToastUtil.showToast(R.string.share_cancel);
        }
        else if (code == 3){
            // 失败
            ToastUtil.showToast(R.string.share_fial);
        }

        // Reports every message as handled, including unmatched codes.
        return true;
    }
}
