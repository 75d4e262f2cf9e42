package com.telrivia.admin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceUtil {

    private static String deviceUuid;

    /**
     * A device id that stays the same across starts: made from ANDROID_ID, or random when there is
     * none, and kept in the private preferences file "device" the first time.
     */
    public static synchronized String getDeviceUuid(Context context) {
        if (deviceUuid == null) {
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            deviceUuid = sp.getString("uuid", null);
            if (deviceUuid == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                if (StringUtil.isEmpty(androidId)) {
                    deviceUuid = UUID.randomUUID().toString();
                } else {
                    deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
                }
                sp.edit().putString("uuid", deviceUuid).commit();
            }
        }
        return deviceUuid;
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
