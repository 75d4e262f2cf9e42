package com.telrivia.admin.storage;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage, each ending in a separator; "" when storage is not mounted at class
 * load.
 */
public class StoragePaths {

    /**
     * Downloaded update APKs.
     */
    public static String apkDir = "";

    /**
     * Camera and avatar images.
     */
    public static String cameraDir = "";

    static {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String root = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + "TelriVia" + File.separator;
            apkDir = root + "apk" + File.separator;
            cameraDir = root + "camera" + File.separator;
        }
    }

}
