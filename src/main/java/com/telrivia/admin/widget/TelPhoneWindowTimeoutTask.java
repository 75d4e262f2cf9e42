/*
 * Runs 3 s after TelPhoneWindow.show and sends the PhoneBroadReceiver.closeAction broadcast only
 * if the window is still marked showing, so a window already hidden sends nothing.
 */
package com.telrivia.admin.widget;

import android.content.Intent;

import com.telrivia.admin.receiver.PhoneBroadReceiver;

class TelPhoneWindowTimeoutTask implements Runnable {
    TelPhoneWindowTimeoutTask(final TelPhoneWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        if (this.window.showing) {
            Intent intent = new Intent(PhoneBroadReceiver.closeAction);
            this.window.context.sendBroadcast(intent);
        }

    }

    final TelPhoneWindow window;
}
