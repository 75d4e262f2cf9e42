/*
 * Shows the splash image, then uses a three-second timer to decide where to go next. The timer
 * task posts to splashHandler, whose callback reads a cache entry. Tag 0 swaps the image for the
 * index pager; any other tag loads the cached user, and handleUserInfo either opens the main
 * screen or logs in again, with LoginCheckCallback ending in gotoMain. onDestroy cancels the timer
 * and clears queued messages. The helper classes reach the package-visible fields directly.
 */
package com.telrivia.admin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.ViewStub;
import android.widget.ImageView;

import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.pageradapter.IndexAdapter;
import com.telrivia.admin.util.ImageUtil;
import com.telrivia.admin.util.ScreenUtil;
import com.telrivia.admin.util.SettingsStore;

import io.rong.imkit.RongIM;

import java.util.Timer;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {


    ImageView splashImage;
    ViewStub indexStub;
    ViewPager indexPager;
    IndexAdapter indexAdapter;

    /**
     * Created on the main thread as part of construction, so it uses the main looper. Its callback
     * can then change views even though the timer posts from a background thread.
     */
    Handler splashHandler = new Handler(new SplashHandlerCallback(this));
    private Timer splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        splashImage = (ImageView) findViewById(R.id.iamg_index);

        indexStub = (ViewStub) findViewById(R.id.activity_appstart_index_vs);

        indexStub.setOnInflateListener(new IndexViewStubListener(this));

        // Decodes the image sampled to the screen size. recycleSplashImage later frees this same
        // bitmap through the view's drawable.
        Bitmap bitmap = ImageUtil.decodeSampledResource(getResources(), R.mipmap.zhuyemian, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());

        splashImage.setImageBitmap(bitmap);



        scheduleSplash();
    }


    private void scheduleSplash() {
        splashTimer = new Timer();
        // 3 * 1000 ms: the task runs once, three seconds after onCreate.
        splashTimer.schedule(new SplashTimerTask(this), 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and drops any message already queued, so cache lookups do not start
        // after destroy.
        splashTimer.cancel();
        splashHandler.removeCallbacksAndMessages(null);
        recycleSplashImage();

        super.onDestroy();
    }

    /**
     * A null info means there is no cached user, so the main screen opens directly. Otherwise the
     * stored member id and token are cleared before logging in again with the cached mobile and
     * password.
     */
    void handleUserInfo(MemberInfo info) {
        if (info == null) {
            gotoMain();
        } else {
            SettingsStore.setMemberId("");
            SettingsStore.setToken("");

            //自动登录
            ApiManager.getInstance().getMemberService().login(info.getMobile(), info.getPassword(), new LoginCheckCallback(this, info));

        }
    }

    void connectRongIM(String token) {
        String packageName = TelriViaApplication.getInstance().getApplicationInfo().packageName;
        String processName = TelriViaApplication.getProcessName(TelriViaApplication.getInstance().getApplicationContext());
        // Connects only in the process whose name equals the package name, so any other process of
        // the app skips the call.
        if (packageName.equals(processName)) {
            RongIM.connect(token, new RongConnectListener(this));
        }
    }

    private void recycleSplashImage() {
        if (splashImage != null) {
            // The decoded splash bitmap itself, not a drawing-cache copy of the view.
            Bitmap bitmap = splashImage.getDrawable() instanceof BitmapDrawable
                    ? ((BitmapDrawable) splashImage.getDrawable()).getBitmap() : null;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Clearing the field makes a second call skip the recycle.
            splashImage = null;
        }
    }

    final void gotoMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity1.class));
        finish();
    }

    final void startLoading() {
        // Each call starts a new thread that runs TokenFetcher with this activity.
        new Thread(new TokenFetcher(this)).start();
    }

}
