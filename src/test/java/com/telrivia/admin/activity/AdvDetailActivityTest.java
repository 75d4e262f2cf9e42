/*
 * Robolectric tests of AdvDetailActivity using ads fetched by id from the shop server. They cover
 * the three-second countdown before collecting and the collect call that raises the member's
 * balance and opens a red box dialog. They also cover an already-seen ad, a picture that fails to
 * load, a guest's collect, favouriting through the coupon dialog, and sharing to each platform.
 * tick moves the main looper clock one second at a time, so the countdown advances in fixed steps.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.model.UserProfile;
import com.telrivia.admin.response.AdvListResponse;
import com.telrivia.admin.util.SettingsStore;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ad detail: watching and collecting, favouriting, sharing (ads of the shop stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AdvDetailActivityTest {

	@Before
	public void setUp() {
		TestShop.start();
	}

	/**
	 * Fetches a fresh list each time, so flags such as isSee and isCollect reflect the server's
	 * current state. An unknown id fails with that id as the message.
	 */
	private static UserProfile ad(String id) {
		AdvListResponse list = (AdvListResponse) TestShop.call(cb -> ApiManager.getInstance().getShopService().getAdvert(cb));
		for (UserProfile ad : list.getAdvList()) {
			if (ad.getAdvId().equals(id)) {
				return ad;
			}
		}
		throw new AssertionError(id);
	}

	private static AdvDetailActivity open(UserProfile ad) {
		return loaded(Robolectric.buildActivity(AdvDetailActivity.class, new Intent().putExtra("adv", ad)).setup());
	}

	/**
	 * The ad opened as the home tab does, once the picture's callback has come. Picasso hands its
	 * results over in batches 200 ms apart, so the clock moves on in such steps until it arrives.
	 */
	private static AdvDetailActivity loaded(ActivityController<AdvDetailActivity> controller) {
		AdvDetailActivity activity = controller.get();
		String waiting = activity.getString(R.string.money_title);
		TestShop.await(() -> {
			// The money button shows money_title until the picture's callback sets its real text,
			// a countdown digit or a failure or hint text.
			boolean loaded = !waiting.equals(money(activity).getText().toString());
			if (!loaded) {
				// The clock advances only while still waiting, so a loaded ad is not ticked
				// further.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			}
			return loaded;
		});
		return activity;
	}

	private static TextView money(Activity activity) {
		return (TextView) activity.findViewById(R.id.collect_money_tv);
	}

	private static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void unseenAdCountsDownThenCollectsItsMoneyAndRedBox() {
		MemberInfo member = TestShop.signIn("13800060001", "123456");
		AdvDetailActivity activity = open(ad("2"));
		TextView button = money(activity);
		// An unseen ad starts its countdown at 3 and inflates the three-second hint stub.
		assertEquals("3", button.getText().toString());
		assertNotNull(activity.findViewById(R.id.viewstub_advdetail_3s_rl));
		tick();
		assertEquals("2", button.getText().toString());
		tick();
		assertEquals("1", button.getText().toString());
		assertFalse(button.isEnabled());
		tick();
		// After the third tick the button becomes enabled, shows money_title again, and the money
		// hint stub is inflated.
		assertTrue(button.isEnabled());
		assertEquals(activity.getString(R.string.money_title), button.getText().toString());
		assertNotNull(activity.findViewById(R.id.viewstub_advdetail_money_rl));

		button.performClick();
		// The result code becomes RESULT_OK only once the collect call has come back.
		TestShop.await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
		assertEquals("3", member.getAdvance());
		// A fresh fetch shows the server now marks ad 2 as seen.
		assertEquals("1", ad("2").getIsSee());
		Dialog box = ShadowDialog.getLatestDialog();
		assertTrue(box.isShowing());
		// The opened part of the red box stays hidden until open_iv is tapped.
		assertEquals(View.GONE, box.findViewById(R.id.already_open_rl).getVisibility());
		box.findViewById(R.id.open_iv).performClick();
		assertEquals(View.VISIBLE, box.findViewById(R.id.already_open_rl).getVisibility());
		ImageView digit = box.findViewById(R.id.number_iv1);
		// The first digit image is created from R.mipmap.number1, and the second digit view is
		// hidden.
		assertEquals(R.mipmap.number1, shadowOf(digit.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, box.findViewById(R.id.number_iv2).getVisibility());
	}

	@Test
	public void aRedBoxAnsweredAfterTheDetailClosedIsNotShown() {
		MemberInfo member = TestShop.signIn("13800060008", "123456");
		ActivityController<AdvDetailActivity> controller = Robolectric.buildActivity(AdvDetailActivity.class, new Intent().putExtra("adv", ad("2"))).setup();
		AdvDetailActivity activity = loaded(controller);
		tick();
		tick();
		tick();
		money(activity).performClick();
		// The activity is destroyed before the collect answer arrives.
		controller.pause().stop().destroy();
		// Waiting for the balance proves the answer did arrive, and still no dialog was ever
		// shown.
		TestShop.await(() -> "3".equals(member.getAdvance()));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void recreatedDetailKeepsOneFragment() {
		ActivityController<AdvDetailActivity> controller = Robolectric.buildActivity(AdvDetailActivity.class, new Intent().putExtra("adv", ad("1"))).setup();
		// Recreating must not add a second fragment to the container.
		assertEquals(1, ((ViewGroup) controller.recreate().get().findViewById(R.id.activity_fragment)).getChildCount());
	}

	@Test
	public void emptyBalancePlusTheAmountIsTheAmount() {
		MemberInfo member = TestShop.signIn("13800060002", "123456");
		// An empty balance counts as zero, so collecting ad 1 leaves exactly its amount.
		member.setAdvance("");
		AdvDetailActivity activity = open(ad("1"));
		tick();
		tick();
		tick();
		money(activity).performClick();
		TestShop.await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
		assertEquals("2", member.getAdvance());
	}

	@Test
	public void seenAdKeepsTheButtonDisabledAndHintsShowOnce() {
		TestShop.signIn("13800060003", "123456");
		// Marks ad 1 as seen on the server before it is fetched and opened.
		TestShop.call(cb -> ApiManager.getInstance().getShopService().advanceAdvert("1", cb));
		UserProfile seen = ad("1");
		AdvDetailActivity activity = open(seen);
		assertFalse(money(activity).isEnabled());
		assertEquals(activity.getString(R.string.ordery_money_hint), money(activity).getText().toString());
		View hint = activity.findViewById(R.id.viewstub_advdetail_3s_rl);
		hint.performClick();
		assertEquals(View.GONE, hint.getVisibility());

		// A second open of the same ad does not inflate the hint at all.
		assertNull(open(seen).findViewById(R.id.viewstub_advdetail_3s_rl));
	}

	@Test
	public void pictureThatFailsToLoadShowsTheFailure() {
		TestShop.signIn("13800060004", "123456");
		UserProfile ad = ad("3");
		// Pointing the picture at a file the server lacks makes loading fail, which disables the
		// button with adv_load_fail.
		ad.setImageUrl(ad.getImageUrl().replace("3.png", "missing.png"));
		AdvDetailActivity activity = open(ad);
		assertFalse(money(activity).isEnabled());
		assertEquals(activity.getString(R.string.adv_load_fail), money(activity).getText().toString());
	}

	@Test
	public void guestCollectReturnsToTheHomeTab() {
		// start() cleared the current user, so this is a guest.
		AdvDetailActivity activity = open(ad("1"));
		// A guest's click skips the countdown and the server, sets RESULT_OK and finishes.
		money(activity).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void favouriteMarksTheAdOnTheServerAndForTheHomeTab() {
		TestShop.signIn("13800060005", "123456");
		AdvDetailActivity activity = open(ad("1"));
		View fav = activity.findViewById(R.id.fragment_advdetail_fav_iv);
		fav.performClick();
		// The star turns selected on the click itself, before the coupon dialog's outcome.
		assertTrue(fav.isSelected());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("满100减20代金券", ((TextView) dialog.findViewById(R.id.dialog_advdetail_coupon_tv)).getText().toString());
		dialog.cancel();
		TestShop.await(() -> true);
		// Cancelling the coupon dialog reverts the selection.
		assertFalse(fav.isSelected());

		fav.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_advdetail_btn).performClick();
		// Confirming stores the favourite flag in SettingsStore, and the server marks the ad
		// collected.
		TestShop.await(SettingsStore::isFav);
		assertTrue(fav.isSelected());
		assertEquals("1", ad("1").getIsCollect());
		fav.performClick();
		// Once favourited, a further click only toasts ordery_fav.
		assertEquals(activity.getString(R.string.ordery_fav), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPlatformSharesTheMembersInviteLink() throws Exception {
		TestShop.signIn("13800060006", "123456");
		UserProfile ad = ad("1");
		AdvDetailActivity activity = open(ad);
		View share = activity.findViewById(R.id.fragment_advdetail_share_iv);
		int[] platforms = {R.id.dialog_advdetail_weixin_tv, R.id.dialog_advdetail_weixin_friend_tv,
				R.id.dialog_advdetail_qq_friend_tv, R.id.dialog_advdetail_sina_weibo_tv};
		for (int platform : platforms) {
			// The toast count is taken first, so the wait below ends on this platform's new toast
			// rather than an earlier one.
			int shown = ShadowToast.shownToastCount();
			share.performClick();
			// The share icon stays selected while the platform dialog is open and is cleared after
			// the share succeeds.
			assertTrue(share.isSelected());
			ShadowDialog.getLatestDialog().findViewById(platform).performClick();
			TestShop.await(() -> ShadowToast.shownToastCount() > shown);
			assertEquals(activity.getString(R.string.share_suc), ShadowToast.getTextOfLatestToast());
			assertFalse(share.isSelected());
		}

		// Another member's share carries that member's id
		MemberInfo other = TestShop.signIn("13800060007", "123456");
		open(ad).findViewById(R.id.fragment_advdetail_share_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_advdetail_weixin_tv).performClick();
		// Reads the Wechat platform's listener, then its friendId, by reflection and expects the
		// second member's id.
		assertEquals(other.getMemberId(), field(field(ShareSDK.getPlatform(Wechat.NAME), "listener"), "friendId"));
	}

	/**
	 * getDeclaredField looks only at the object's runtime class, so a field declared in a
	 * superclass is not found.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
