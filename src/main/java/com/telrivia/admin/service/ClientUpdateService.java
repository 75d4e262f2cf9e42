/*
 * Downloads a file in the background and shows its progress in an ongoing notification. onStart
 * reads path, URL and size from the intent, deletes any old file at the path and calls
 * startDownload, which starts a DownloadThread and posts the notification. The thread reports
 * through handler, and ClientUpdateHandler feeds totals to updateProgress. updateProgress redraws
 * the bar below 100, then swaps in a completion notification whose tap sends the intent from
 * buildInstallIntent, and stops the service.
 */
package com.telrivia.admin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.telrivia.admin.R;
import com.telrivia.admin.util.DownloadThread;

import java.io.File;

/**
 * 通知更新的服务
 * 
 */
public class ClientUpdateService extends Service {
	protected NotificationManager notificationManager;
	protected Notification notification;
	DownloadThread downloadTask;
	private RemoteViews remoteViews;
	private String filePath;
	private String downloadUrl;
	private long fileSize;

	/**
	 * Built with the service on the main thread, so its messages are handled there, after
	 * startDownload has built the notification that updateProgress uses.
	 */
	public Handler handler = new ClientUpdateHandler(this);

	/**
	 * 开始下载
	 */
	public void startDownload() {

		downloadTask = new DownloadThread(this, handler, this.downloadUrl,
				this.filePath, (int) this.fileSize);
		downloadTask.start();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.mipmap.icon1, getResources().getString(R.string.app_name),
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		remoteViews = new RemoteViews(getPackageName(), R.layout.clientupdateservice);
		remoteViews.setProgressBar(R.id.pb, 100, 0, false);
		remoteViews.setTextViewText(R.id.down_tv, getResources().getString(R.string.app_name));
		remoteViews.setTextViewText(R.id.down_rate, "0%");

		notification.contentView = remoteViews;

		PendingIntent contentIntent = PendingIntent.getActivity(this, 105664337, new Intent(
				this, this.getClass()), 0);
		notification.contentIntent = contentIntent;
		notificationManager.notify(105664337, notification);
	}

	/**
	 * 更新进度
	 * @param progress
	 */
	public void updateProgress(int progress) {
		// Below 100 the layout is rebuilt and re-posted under the same id, so the ongoing
		// notification updates in place; for example, 42 fills the bar to 42 of 100 and shows
		// "42%".
		if (progress < 100) {
			remoteViews = new RemoteViews(getPackageName(), R.layout.clientupdateservice);
			remoteViews.setProgressBar(R.id.pb, 100, progress, false);
			remoteViews.setTextViewText(R.id.down_rate, progress + "%");
			notification.contentView = remoteViews;

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,
					this.getClass()), 0);
			notification.contentIntent = contentIntent;
			notificationManager.notify(105664337, notification);
		} else {
			// At 100 or more the ongoing notification is cancelled, and a separate auto-cancelling
			// one under another id reports completion.
			notificationManager.cancel(105664337);
			downloadTask.setState(0);
			Notification completeNotification = new Notification(R.mipmap.icon1,
					getResources().getString(R.string.download_complete), System.currentTimeMillis());
			completeNotification.flags |= Notification.FLAG_AUTO_CANCEL;

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					downloadTask.buildInstallIntent(this.filePath), 0);

			completeNotification.setLatestEventInfo(this, getResources()
					.getString(R.string.app_name), getResources().getString(
					R.string.download_complete), contentIntent);
			notificationManager.notify(105664353, completeNotification);

			this.stopSelf();
		}

	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			filePath = intent.getStringExtra("path");
			downloadUrl = intent.getStringExtra("url");
			// The size extra is in megabytes and may be fractional: "0.02" gives 20,971 bytes.
			this.fileSize = (long) (Float
					.parseFloat((intent.getStringExtra("size"))) * 1024L * 1024L);
		} else {
			// A sticky restart brings no intent, so there is no file to fetch.
			stopSelf();
			return;
		}
		// Any file already at the path is removed, so the download starts with nothing there.
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		startDownload();
	}

}
