/*
 * Robolectric tests of AboutActivity against the shop server that TestShop starts. They cover the
 * version label, the update check ending in either an update popup or a toast, the feedback
 * fragment's length hint, empty-input check and submission, and back navigation after the activity
 * is recreated with feedback open.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** About: the version, the update check against the stand-in, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private ShopServer server;
	private Application app;

	@Before
	public void setUp() {
		server = TestShop.start();
		app = RuntimeEnvironment.getApplication();
	}

	private AboutActivity open() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The condition is already true, so await only idles the main looper once, running work
		// posted during setup.
		TestShop.await(() -> true);
		return activity;
	}

	@Test
	public void newerVersionShowsThePopupAndConfirmDownloadsIt() {
		AboutActivity activity = open();
		assertEquals("V1.0", ((TextView) activity.findViewById(R.id.fragment_about_version_tv)).getText().toString());

		activity.findViewById(R.id.fragment_about_version_rl).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The popup appears once the server's answer reaches the main looper, and by then the
		// dialog shown on click is closed.
		TestShop.await(() -> shadowOf(app).getLatestPopupWindow() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.client_update_popup_sure).performClick();
		// Confirming starts a service whose intent carries the download url and target path as
		// extras.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals("http://m.shop.example/app/files/TelriVia.apk", download.getStringExtra("url"));
		assertTrue(download.getStringExtra("path").endsWith("TelriVia.APK"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void latestVersionToastsOrderyVer() {
		// With the installed version name raised to 1.1, the check ends in the ordery_ver toast
		// and no popup, unlike the 1.0 default in the previous test.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		AboutActivity activity = open();
		activity.findViewById(R.id.fragment_about_version_rl).performClick();
		TestShop.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.ordery_ver), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getLatestPopupWindow());
	}

	@Test
	public void feedbackCountsDownIsStoredAndGoesBack() {
		AboutActivity activity = open();
		activity.findViewById(R.id.fragment_about_feedback_tv).performClick();
		// The feedback fragment arrives through a transaction, so the test waits until its submit
		// button exists.
		TestShop.await(() -> activity.findViewById(R.id.activity_feedback_sub_btn) != null);
		EditText edit = (EditText) activity.findViewById(R.id.activity_feedback_edit);
		TextView hint = (TextView) activity.findViewById(R.id.activity_feedback_hint);
		assertEquals(String.format(app.getString(R.string.feedback_length_hint), 100), hint.getText().toString());

		// Submitting empty text only toasts feedback_emotion and sends nothing.
		activity.findViewById(R.id.activity_feedback_sub_btn).performClick();
		assertEquals(app.getString(R.string.feedback_emotion), ShadowToast.getTextOfLatestToast());

		edit.setText("签到按钮再大一点");
		// The eight typed characters leave 100 - 8 = 92.
		assertEquals(String.format(app.getString(R.string.feedback_length_hint), 92), hint.getText().toString());
		activity.findViewById(R.id.activity_feedback_sub_btn).performClick();
		TestShop.await(() -> app.getString(R.string.feedback_suc).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.feedback().contains(": 签到按钮再大一点"));
		// After a successful submit the feedback fragment is popped, leaving an empty back stack.
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void recreatedWithFeedbackOpenBackReturnsToAboutThenLeaves() {
		// The controller is kept so the same activity can be recreated with feedback on top.
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		controller.get().findViewById(R.id.fragment_about_feedback_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AboutActivity activity = controller.recreate().get();
		ViewGroup container = activity.findViewById(R.id.activity_fragment);
		// After recreation the container holds both the about view and the feedback view.
		assertEquals(2, container.getChildCount());
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, container.getChildCount());
		assertTrue(activity.findViewById(R.id.fragment_about_version_rl).isShown());
		assertFalse(activity.isFinishing());
		// With the feedback popped, a second back leaves the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
