/*
 * Finishes the status request sent by PhoneBroadReceiver. Success and failure both clear
 * requesting. Only a response with return code "0" acts: an empty response stores advlist as true
 * and starts the service with isShow true, once per cycle because telShown guards it. A non-empty
 * response starts the service with isClose true.
 */
package com.telrivia.admin.receiver;

import android.content.Context;

import com.telrivia.admin.net.ResultCallback;
import com.telrivia.admin.response.IsHaveResponse;
import com.telrivia.admin.util.SettingsStore;

class PhoneStatusCallback implements ResultCallback {
    final PhoneBroadReceiver receiver;
    final Context context;

    PhoneStatusCallback(PhoneBroadReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onFailure() {
        PhoneBroadReceiver.requesting = false;
    }

    @Override
    public void onSuccess(Object result) {
        IsHaveResponse response = (IsHaveResponse) result;
        PhoneBroadReceiver.requesting = false;
        if ("0".equals(response.getReturnCode())) {
            if (response.isEmpty()) {
                SettingsStore.setAdvList(true);
                if (!PhoneBroadReceiver.telShown) {
                    PhoneBroadReceiver.telShown = true;
                    receiver.startTelService(context, true, false);
                }
            } else {
                receiver.startTelService(context, false, true);
            }
        }
    }
}
