/*
 * Drives MainActivity1's admin tab under Robolectric against TestShop, both as a guest and as a
 * signed-in member. open builds the activity, switches to the tab, waits for its info row and
 * drains every activity start queued so far, so each later tap reads only the intent it caused.
 * tap, opens and text wrap click-then-inspect steps, and field reads private fields by reflection
 * to check what a share listener was given.
 */
package com.telrivia.admin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.activity.AboutActivity;
import com.telrivia.admin.activity.CouponActivity;
import com.telrivia.admin.activity.LoginActivity1;
import com.telrivia.admin.activity.MainActivity1;
import com.telrivia.admin.activity.UserInfoActivity;
import com.telrivia.admin.activity.WebViewActivity;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.api.service.MemberService;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.UserInfoCache;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.response.MemberInfoResponse;
import com.telrivia.admin.util.SettingsStore;

import java.lang.reflect.Field;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab: header, rows, invite share, logout. */
@RunWith(RobolectricTestRunner.class)
public class AdminFragmentTest {

	/**
	 * Kept so a test can pause and resume the same activity to make the tab refill its header.
	 */
	private ActivityController<MainActivity1> controller;
	private MainActivity1 activity;
	private final MemberService members = ApiManager.getInstance().getMemberService();

	@Before
	public void setUp() {
		TestShop.start();
	}

	private void open() {
		controller = Robolectric.buildActivity(MainActivity1.class).setup();
		activity = controller.get();
		activity.findViewById(R.id.activity_main_tab_admin).performClick();
		TestShop.await(() -> activity.findViewById(R.id.fragment_admin_info_rl) != null);
		// The empty loop pops started intents until none is left; otherwise an intent started
		// during setup would be what the first tap returns.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Intent tap(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private String opens(int id) {
		return tap(id).getComponent().getClassName();
	}

	/**
	 * Looks only at fields declared by the object's own class, so a field inherited from a
	 * superclass would throw NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void headerShowsTheGuestOrTheMember() {
		open();
		// With nobody signed in, the nickname shows the guest hint and the info row leads to
		// login.
		assertEquals(activity.getString(R.string.tourist_hint), text(R.id.nickname_tv));
		Intent login = tap(R.id.fragment_admin_info_rl);
		assertEquals(LoginActivity1.class.getName(), login.getComponent().getClassName());
		// Each extra is read with the opposite default, so the checks pass only if the intent
		// really carries isexit false and isclose true.
		assertFalse(login.getBooleanExtra("isexit", true));
		assertTrue(login.getBooleanExtra("isclose", false));

		// Back from signing in
		MemberInfo member = TestShop.signIn("13800110101", "123456");
		// The name is set on the returned member after sign-in; the pause and resume must make the
		// header show it.
		member.setName("小趣");
		controller.pause().resume();
		TestShop.await(() -> true);
		assertEquals("小趣", text(R.id.nickname_tv));
		assertEquals(String.format(activity.getString(R.string.uname_mobile), "13800110101"), text(R.id.uname_tv));
		assertEquals(member.getLevelName(), text(R.id.level_tv));
		// The seek bar's maximum is the member's levelMax parsed as an integer.
		assertEquals(Integer.parseInt(member.getLevelMax()), ((SeekBar) activity.findViewById(R.id.admin_grade_seekbar)).getMax());
		// Once a member is signed in, the same row opens UserInfoActivity instead of login.
		assertEquals(UserInfoActivity.class.getName(), opens(R.id.fragment_admin_info_rl));
	}

	@Test
	public void rowsOpenTheirScreens() {
		open();
		// Each pair is a row id and the type extra its WebViewActivity intent must carry, for
		// example profit_detail_rl with type 3.
		int[][] pages = {{R.id.profit_detail_rl, 3}, {R.id.my_order_rl, 6}, {R.id.my_fav_rl, 2}, {R.id.help_rl, 1}};
		for (int[] page : pages) {
			Intent web = tap(page[0]);
			// Joining class name and type into one string checks both in one assertion; a missing
			// type reads as the default 0 and fails.
			assertEquals(WebViewActivity.class.getName() + page[1], web.getComponent().getClassName() + web.getIntExtra("type", 0));
		}
		assertEquals(CouponActivity.class.getName(), opens(R.id.coupon_rl));
		assertEquals(AboutActivity.class.getName(), opens(R.id.about_us_rl));
		// Inviting needs a member
		assertEquals(LoginActivity1.class.getName(), opens(R.id.invatation_rl));
	}

	@Test
	public void inviteSharesTheMembersLinkOnEachPlatform() throws Exception {
		// Signed in before open so the invite row shows the share dialog rather than starting
		// login.
		MemberInfo member = TestShop.signIn("13800110102", "123456");
		open();
		Object[][] platforms = {{R.id.dialog_advdetail_weixin_tv, Wechat.NAME}, {R.id.dialog_advdetail_weixin_friend_tv, WechatMoments.NAME},
				{R.id.dialog_advdetail_qq_friend_tv, QQ.NAME}, {R.id.dialog_advdetail_sina_weibo_tv, SinaWeibo.NAME}};
		for (Object[] platform : platforms) {
			// Toasts are reset each round so the wait below needs this platform's own success
			// toast, not the one left over from the previous platform.
			ShadowToast.reset();
			activity.findViewById(R.id.invatation_rl).performClick();
			ShadowDialog.getLatestDialog().findViewById((Integer) platform[0]).performClick();
			TestShop.await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(activity.getString(R.string.share_suc), ShadowToast.getTextOfLatestToast());
			// Follows the platform's private listener field to its friendId, which must equal the
			// signed-in member's id.
			assertEquals(member.getMemberId(), field(field(ShareSDK.getPlatform((String) platform[1]), "listener"), "friendId"));
		}
	}

	@Test
	public void logoutEndsTheTokenAndShowsTheGuest() {
		MemberInfo member = TestShop.signIn("13800110103", "123456");
		// The member is cached first so the query after logout shows that logout removed it.
		DataCacheManage.userinfoCache(UserInfoCache.INSERT, member, null);
		open();
		View exit = activity.findViewById(R.id.safe_exit_btn);
		exit.performClick();
		// The button is disabled as soon as it is tapped and enabled again once logout finishes,
		// which the wait checks together with the cleared current user.
		assertFalse(exit.isEnabled());
		TestShop.await(() -> TelriViaApplication.getCurrentUser() == null && exit.isEnabled());
		assertEquals(activity.getString(R.string.tourist_hint), text(R.id.nickname_tv));
		assertEquals(View.GONE, exit.getVisibility());

		UserInfoCache[] cache = {null};
		DataCacheManage.userinfoCache(UserInfoCache.QUERY, null, job -> cache[0] = (UserInfoCache) job);
		TestShop.await(() -> cache[0] != null);
		assertNull(cache[0].getUserInfo());

		// The old token no longer signs requests
		assertEquals("", SettingsStore.getToken());
		// The old id and token are put back by hand; the detail call made with them must come back
		// with return code -99.
		SettingsStore.setMemberId(member.getMemberId());
		SettingsStore.setToken(member.getToken());
		assertEquals("-99", ((MemberInfoResponse) TestShop.call(cb -> members.getMemberDetail(cb))).getReturnCode());
	}
}
