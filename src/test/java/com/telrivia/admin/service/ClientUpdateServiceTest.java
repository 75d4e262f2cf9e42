/*
 * Covers ClientUpdateService on the error and restart paths. A download from a missing URL must
 * first post a progress notification, then toast the network failure, clear every notification and
 * stop the service. A sticky restart with a null intent must stop the service at once.
 */
package com.telrivia.admin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The update download's error path: DownloadThread reports, ClientUpdateHandler cleans up. */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdateServiceTest {

	@Before
	public void setUp() {
		TestShop.start();
	}

	@Test
	public void aFailedDownloadToastsAndRemovesTheProgressNotification() {
		Context app = RuntimeEnvironment.getApplication();
		// The path and url extras name the download target and a file the server does not have, so
		// the download fails.
		Intent intent = new Intent(app, ClientUpdateService.class)
				.putExtra("path", new File(app.getCacheDir(), "apk/TelriVia.APK").getPath())
				.putExtra("url", "http://m.shop.example/app/files/missing.apk")
				.putExtra("size", "0.02");
		// Started directly: the controller's startCommand idles the looper, which could take in the answer already.
		ClientUpdateService service = Robolectric.buildService(ClientUpdateService.class, intent).create().get();
		service.onStartCommand(intent, 0, 1);
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The progress notification is posted before the failure arrives.
		assertNotNull(notifications.getNotification(105664337));

		String fail = app.getString(R.string.public_network_fail);
		TestShop.await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		// The failure removes the progress notification, leaving none.
		assertEquals(0, notifications.size());
		assertEquals(true, shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void aStickyRestartWithoutAnIntentStopsTheService() {
		ClientUpdateService service = Robolectric.buildService(ClientUpdateService.class).create().get();
		// The system passes a null intent when it restarts a sticky service, and the service must
		// stop itself.
		service.onStartCommand(null, 0, 1);
		assertEquals(true, shadowOf(service).isStoppedBySelf());
	}
}
