/*
 * Runs on its own thread. It creates the target folder, fetches the url through HttpTransport and
 * streams the body into filePath in 8 KB chunks. While it copies, it posts progress Bundles to the
 * handler. Another thread can call setState(0) to end the copy: the loop checks the flag before
 * each write, deletes the partial file and reports. Any exception also deletes the file and
 * reports a network error. Streams are closed in finally on every path. buildInstallIntent is
 * separate and builds the intent that opens the finished apk.
 */
package com.telrivia.admin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telrivia.admin.R;
import com.telrivia.admin.net.HttpTransport;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads the update apk to a file and reports to the handler with a Bundle: "total" (percent,
 * 100 once the file is complete), "iserror" (1 on error) and "message" (the error text, "" when
 * stopped by setState(0)).
 */
public class DownloadThread extends Thread {
    private Context context;
    private Handler handler;
    private String url;
    private String filePath;
    /**
     * Expected size in bytes; used for the percent only when the server sends no length.
     */
    private int fileSize;
    /**
     * 1 while downloading; 0 stops the download.
     */
    private volatile int state = 1;

    public DownloadThread(Context context, Handler handler, String url, String filePath, int fileSize) {
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    /**
     * Meant to be called from another thread. The volatile field makes the new value visible to
     * the copy loop.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 安装下载好的apk
     */
    public Intent buildInstallIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        // A new task is needed when the intent is started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        File dir = file.getParentFile();
        // A path with no parent folder, or a folder that cannot be created, is reported as a
        // storage error before any network work.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            send(0, 1, context.getString(R.string.sdcard_error));
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            Response response = HttpTransport.execute(new Request.Builder().url(url).build());
            if (!response.isSuccessful()) {
                // On a non-2xx response, the body is closed so the connection is released before
                // returning.
                response.body().close();
                send(0, 1, context.getString(R.string.public_network_fail));
                return;
            }
            // contentLength is -1 when the server sends no length. In that case the caller's
            // fileSize is used; if that is 0 too, progress stays at 0 until the final 100.
            long length = response.body().contentLength();
            if (length <= 0) {
                length = fileSize;
            }
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int count;
            while ((count = in.read(buffer)) != -1) {
                // The stop flag is only checked after each read returns, so a stop takes effect
                // when the next chunk arrives. The empty message tells a stop apart from a real
                // error.
                if (state == 0) {
                    out.close();
                    file.delete();
                    send(0, 1, "");
                    return;
                }
                out.write(buffer, 0, count);
                done += count;
                // 100 is sent only once the file is closed, so a short size estimate cannot end it early.
                int percent = length > 0 ? (int) Math.min(99, done * 100 / length) : 0;
                // Sends a message only when the percent changes, so at most about 100 progress
                // messages go out.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    send(percent, 0, null);
                }
            }
            // The stream is closed before reporting 100, so the file is complete when the handler
            // sees it.
            out.close();
            send(100, 0, null);
        } catch (Exception e) {
            // Any failure, including a write error, removes the partial file.
            file.delete();
            send(0, 1, context.getString(R.string.public_network_fail));
        } finally {
            // Also runs after the early returns. A stream already closed in the try block is
            // closed again here and any error is ignored.
            close(in);
            close(out);
        }
    }

    /**
     * Every message carries all three keys. message is null for progress updates.
     */
    private void send(int total, int isError, String message) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("total", total);
        data.putInt("iserror", isError);
        data.putString("message", message);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }
}
