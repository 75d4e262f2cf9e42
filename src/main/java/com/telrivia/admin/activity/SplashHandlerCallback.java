/*
 * Runs on the main looper when the timer's message arrives, whatever its what value, and starts
 * the cache lookup that picks the next splash step.
 */
package com.telrivia.admin.activity;

import android.os.Handler;
import android.os.Message;

import com.telrivia.admin.db.data.DataCacheManage;

class SplashHandlerCallback implements Handler.Callback {

    final SplashActivity activity;

    SplashHandlerCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        DataCacheManage.fristCache(new FristCacheCallback(this));
        // Returning true marks the message as handled.
        return true;
    }
}
