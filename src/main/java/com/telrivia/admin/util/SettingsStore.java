/*
 * Static getters and setters over one preferences file. Each method fetches the preferences again
 * and reads or writes exactly one key, so nothing is cached in this class. Setters use commit,
 * which writes synchronously on the calling thread. Unset booleans read as false and unset strings
 * as an empty string. Getters and setters pair through shared keys; for example, setFirstHome and
 * isFirstHome both use "FristHome".
 */
package com.telrivia.admin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.telrivia.admin.app.TelriViaApplication;

/**
 * All values live in the private preferences file "quweisetting", reached through the application
 * instance. TelriViaApplication.getInstance() must therefore be non-null before any method here is
 * called.
 */
public class SettingsStore {
    /**
     * Read back by getLbsCity; passing null removes the key, after which getLbsCity returns an
     * empty string.
     */
    public static void setLbsCity(String city) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("LbsCity", city);
        editor.commit();
    }

    public static void setFirstHome(boolean data) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("FristHome", data);
        editor.commit();
    }

    public static boolean isFirstHome() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getBoolean("FristHome", false);
    }

    /**
     * Stored under its own key, independent of LbsCity, and read back by getHistoryCity.
     */
    public static void setHistoryCity(String city) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("HistoryCity", city);
        editor.commit();
    }

    /**
     * Shares the key "3SFristAdvDetail" with isThreeSFirstAdvDetail, which reads false until this
     * is called with true.
     */
    public static void setThreeSFirstAdvDetail(boolean data) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("3SFristAdvDetail", data);
        editor.commit();
    }

    public static boolean isThreeSFirstAdvDetail() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getBoolean("3SFristAdvDetail", false);
    }

    /**
     * Read by getMemberId; PhoneBroadReceiver ignores every broadcast while this value is empty.
     */
    public static void setMemberId(String id) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("MemberID", id);
        editor.commit();
    }

    /**
     * Paired with isFirstAdvDetailMoney through the key "FristAdvDetailMoney".
     */
    public static void setFirstAdvDetailMoney(boolean data) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("FristAdvDetailMoney", data);
        editor.commit();
    }

    public static boolean isFirstAdvDetailMoney() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getBoolean("FristAdvDetailMoney", false);
    }

    /**
     * Read by getToken; like the member id, an empty token makes PhoneBroadReceiver return early.
     */
    public static void setToken(String token) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("Token", token);
        editor.commit();
    }

    /**
     * Paired with isFav through the key "IsFav"; the default is false.
     */
    public static void setFav(boolean data) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("IsFav", data);
        editor.commit();
    }

    public static boolean isFav() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getBoolean("IsFav", false);
    }

    public static String getLbsCity() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getString("LbsCity", "");
    }

    /**
     * Paired with isSelCity through the key "SelCity".
     */
    public static void setSelCity(boolean data) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("SelCity", data);
        editor.commit();
    }

    public static String getHistoryCity() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getString("HistoryCity", "");
    }

    /**
     * Set to true by PhoneStatusCallback when the status response is empty; isAdvList reads false
     * until then.
     */
    public static void setAdvList(boolean data) {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("advlist", data);
        editor.commit();
    }

    public static boolean isSelCity() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getBoolean("SelCity", false);
    }
    
    public static boolean isAdvList() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getBoolean("advlist", false);
    }

    /**
     * Returns an empty string, not null, when the key was never written, and the same holds for
     * getToken.
     */
    public static String getMemberId() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getString("MemberID", "");
    }

    public static String getToken() {
        SharedPreferences sp = TelriViaApplication.getInstance().getSharedPreferences("quweisetting",Context.MODE_PRIVATE);
        return sp.getString("Token", "");
    }
}
