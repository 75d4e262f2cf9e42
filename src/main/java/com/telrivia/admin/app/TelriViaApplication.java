package com.telrivia.admin.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.ShareSDK;

import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.receiver.rongim.DeAgreedFriendRequestMessage;
import com.telrivia.admin.storage.prefs.PrefsHolder;
import com.telrivia.admin.util.SettingsStore;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 应用入口。保存应用实例和当前登录用户。
 */
public class TelriViaApplication extends Application {

	/**
	 * Null until onCreate has run.
	 */
	private static TelriViaApplication instance;

	/**
	 * The signed-in member, or null when logged out.
	 */
	private static MemberInfo currentUser;

	public static TelriViaApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		RongIM.init(this);
		// Incoming "RC:AgreeReq" messages are only decoded once their class is registered.
		RongIM.registerMessageType(DeAgreedFriendRequestMessage.class);
		PrefsHolder.init(this);
		ShareSDK.initSDK(this);
	}

	public static MemberInfo getCurrentUser() {
		return currentUser;
	}

	/**
	 * Also stores the member id and token that HttpClient signs requests with,
	 * or clears both when info is null.
	 */
	public static void setCurrentUser(MemberInfo info) {
		currentUser = info;
		SettingsStore.setMemberId(info == null ? "" : info.getMemberId());
		SettingsStore.setToken(info == null ? "" : info.getToken());
	}

	/**
	 * 当前进程名，找不到时为 null
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}
		return null;
	}

	/**
	 * 版本名称 (versionName)
	 */
	public String getAppVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
