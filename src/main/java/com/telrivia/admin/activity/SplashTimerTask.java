/*
 * Fires on the Timer thread after the splash delay and posts a message to the activity's handler.
 */
package com.telrivia.admin.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final SplashActivity activity;

    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.splashHandler.sendEmptyMessage(1);
    }
}
