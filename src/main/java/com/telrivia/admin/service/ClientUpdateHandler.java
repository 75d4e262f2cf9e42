/*
 * Turns download status messages into service actions. A bundle with iserror 1 shows a toast,
 * clears the progress notification and stops the service; any other message passes its total to
 * updateProgress as a percentage.
 */
package com.telrivia.admin.service;

import android.os.Handler;
import android.os.Message;

import com.telrivia.admin.R;
import com.telrivia.admin.util.ToastUtil;

class ClientUpdateHandler extends Handler {
    ClientUpdateHandler(final ClientUpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(final Message msg) {
        final String message = msg.getData().getString("message");

        final int total = msg.getData().getInt("total");
        if (msg.getData().getInt("iserror") == 1) {
            // An empty message selects the fixed cancel-download text; otherwise the message
            // itself is shown and the task state is set to 0 before stopping.
            if (message.equals("")) {
                ToastUtil.showToast(service.getResources().getString(
                        R.string.cancel_download));
                service.notificationManager.cancel(105664337);
                service.stopSelf();
            } else {
                ToastUtil.showToast(message);
                service.downloadTask.setState(0);
                service.notificationManager.cancel(105664337);
                service.stopSelf();
            }
        } else {
            service.updateProgress(total);
        }
    }

    final ClientUpdateService service;
}
