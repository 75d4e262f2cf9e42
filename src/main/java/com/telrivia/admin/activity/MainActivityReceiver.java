/*
 * Reacts to the three broadcasts MainActivity1 registers for by updating that activity's fragments
 * and badge. Each branch touches only fragments that already exist; null ones are created later by
 * selectTab. Both login actions refresh the home fragment through its onResume and reload both web
 * tabs. The remote-login branch also clears the current user and cached data, then refreshes the
 * admin fragment.
 */
package com.telrivia.admin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.FunfriendCache;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.util.SettingsStore;

class MainActivityReceiver extends BroadcastReceiver {

    final MainActivity1 activity;

    MainActivityReceiver(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.telrivia.admin.Loging")) {
                // Calling onResume directly makes the home fragment reload without a lifecycle
                // change.
                if (activity.homeFragment != null) {
                    activity.homeFragment.onResume();
                }
                if (activity.moneyFragment != null) {
                    activity.moneyFragment.loadUrl();
                }
                if (activity.mallFragment != null) {
                    activity.mallFragment.loadUrl();
                }
            } else if (action.equals("com.telrivia.admin.RemoteLogin")) {
                //清空广告公告本地信息
                activity.advNumText.setVisibility(View.GONE);
                //退出登录 清除用户信息
                TelriViaApplication.getInstance().setCurrentUser(null);
                // After the current user is cleared, the adv-list flag is set. The cache manager
                // is then asked to delete user info and funfriend records with null callbacks, so
                // nothing here waits for those results.
                SettingsStore.setAdvList(true);
                DataCacheManage.userinfoCache(UserInfoCache.DELE, null, null);
                DataCacheManage.funfriendCache(FunfriendCache.DELE, null, null, null, null, null);
                if (activity.homeFragment != null) {
                    activity.homeFragment.onResume();
                }
                if (activity.moneyFragment != null) {
                    activity.moneyFragment.loadUrl();
                }
                if (activity.mallFragment != null) {
                    activity.mallFragment.loadUrl();
                }
                // Only this branch refreshes the admin fragment, after the user data has been
                // cleared.
                if (activity.adminFragment != null) {
                    activity.adminFragment.onResume();
                }

            } else if (action.equals("com.telrivia.admin.Advnum")) {
                // A missing extra reads as 0. Zero or a negative count hides the badge; otherwise
                // the number is shown as text, so 5 displays "5".
                int advNum = intent.getIntExtra("advnum", 0);
                if (advNum <= 0) {
                    activity.advNumText.setVisibility(View.GONE);


                } else {
                    activity.advNumText.setVisibility(View.VISIBLE);

                    activity.advNumText.setGravity(Gravity.CENTER);
                    activity.advNumText.setText(advNum + "");
                }
            }
        }
    }
}
