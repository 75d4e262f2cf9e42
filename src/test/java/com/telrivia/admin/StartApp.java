package com.telrivia.admin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivia.admin.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (README): starts the shop stand-in, has Robolectric build SplashActivity
 * from the manifest (TelriViaApplication starts first), builds each screen the app opens as a
 * device would, and prints the screen it settles on with its visible texts. Only the host's part:
 * the screens do the rest. Not in the suite (no "Test" in its name); run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestShop.start();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// the splash waits 3 s; after the last screen change, 2 s without a new one end the run
		long until = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < until) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(type, next).setup().get();
				until = System.currentTimeMillis() + 2000;
			}
			Thread.sleep(10);
		}
		System.out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
