/*
 * Checks that an activity recreated after the current member was cleared rebuilds that member and
 * the token from its saved instance state, using ForgetPasswordActivity as the screen. It also
 * checks that with the token missing from the saved state, no member is restored and the stored
 * token is emptied.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.telrivia.admin.TestShop;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void aScreenRecreatedWithoutItsMemberRestoresItFromTheSavedState() {
		TestShop.start();
		MemberInfo member = TestShop.signIn("13800130010", "pw13010");
		member.setMarry("1");
		Bundle saved = new Bundle();
		Robolectric.buildActivity(ForgetPasswordActivity.class).setup().saveInstanceState(saved);
		TelriViaApplication.setCurrentUser(null);
		Robolectric.buildActivity(ForgetPasswordActivity.class).setup(saved);
		MemberInfo restored = TelriViaApplication.getCurrentUser();
		// One concatenation compares id, name, mobile, password and the marry value "1" in a
		// single assertion.
		assertEquals(member.getMemberId() + member.getName() + "13800130010pw130101",
				restored.getMemberId() + restored.getName() + restored.getMobile() + restored.getPassword() + restored.getMarry());
		assertEquals(member.getToken(), SettingsStore.getToken());

		TelriViaApplication.setCurrentUser(null);
		SettingsStore.setToken("stale");
		// Without the saved token, the stale stored token is replaced by an empty one and no
		// member is set.
		saved.remove("token");
		Robolectric.buildActivity(ForgetPasswordActivity.class).setup(saved);
		assertNull(TelriViaApplication.getCurrentUser());
		assertEquals("", SettingsStore.getToken());
	}
}
