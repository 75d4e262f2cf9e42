/*
 * Walks the password reset from start to end against TestShop. The test registers a member, asks
 * for a code on the reset screen, enters the code the server issued and a new password, and
 * submits. It then logs in through the API with both passwords to check that only the new one is
 * accepted.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.response.MemberInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

	/**
	 * Logs in directly through the member service and returns only the server's return code.
	 */
	private static String login(String password) {
		return ((MemberInfoResponse) TestShop.call(cb -> ApiManager.getInstance().getMemberService()
				.login("13800130040", password, cb))).getReturnCode();
	}

	@Test
	public void aCodeSetsANewPassword() {
		// The returned ShopServer is kept so that the code it sent to this number can be read
		// back.
		ShopServer shop = TestShop.start();
		TestShop.register("13800130040", "old13040");
		ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		((TextView) screen.findViewById(R.id.public_register_mobile_et)).setText("13800130040");
		screen.findViewById(R.id.public_register_check_tv).performClick();
		TestShop.await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The check_suc_hint toast shows that the code request reached the server and succeeded.
		assertEquals(screen.getString(R.string.check_suc_hint), ShadowToast.getTextOfLatestToast());

		((TextView) screen.findViewById(R.id.public_register_check_et)).setText(shop.codeFor("13800130040"));
		((TextView) screen.findViewById(R.id.public_register_password_et)).setText("new13040");
		screen.findViewById(R.id.fragment_register_btn).performClick();
		// The screen finishes only after the reset succeeds, so waiting on isFinishing waits for
		// the server's reply.
		TestShop.await(screen::isFinishing);
		assertEquals(screen.getString(R.string.modif_password_suc), ShadowToast.getTextOfLatestToast());
		// The old password now gets "1" and the new one gets "0".
		assertEquals("1", login("old13040"));
		assertEquals("0", login("new13040"));
	}
}
