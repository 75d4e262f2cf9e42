/*
 * Starts TelPhoneService with isShow and isClose extras in response to broadcasts, but only while
 * the application instance exists and a member id and token are stored. A close-action broadcast
 * starts the service with both flags false. A broadcast whose "state" extra is "IDLE" sends one
 * status request, whose PhoneStatusCallback picks the flags.
 */
package com.telrivia.admin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.service.TelPhoneService;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.StringUtil;

public class PhoneBroadReceiver extends BroadcastReceiver {

    /**
     * Shared with PhoneStatusCallback: true from sending a request until its success or failure,
     * so IDLE broadcasts in between send nothing.
     */
    public static boolean requesting;
    // 防止重复启动来电显示服务
    public static boolean telShown;

    public static String closeAction = "com.telrivia.admin.receiver.CloseTelReceiver";

    private void requestTelStatus(Context context) {
        requesting = true;
        // Cleared so that the coming response can start the service in show mode once more.
        telShown = false;
        ApiManager.getInstance().getShopService()
                .shutdownAdvert(new PhoneStatusCallback(this, context));
    }

    final void startTelService(Context context, boolean show, boolean close) {
        Intent intent = new Intent(context, TelPhoneService.class);
        intent.putExtra("isShow", show);
        intent.putExtra("isClose", close);
        context.startService(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TelriViaApplication.getInstance() == null || StringUtil.isEmpty(SettingsStore.getMemberId()) || StringUtil.isEmpty(SettingsStore.getToken())) {
            telShown = false;
            return;
        }

        if (intent.getAction().equals(closeAction)) {
            telShown = false;
            startTelService(context, false, false);
            return;
        }

        String telState = intent.getStringExtra("state");
        if ("IDLE".equals(telState)) {
            if (!requesting) {
                requestTelStatus(context);
            }
        }
    }

}
