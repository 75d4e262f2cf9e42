/*
 * Runs the friend-list screen (FunfriendActivity1) under Robolectric against the shop server that
 * TestShop starts, with members and friend requests set up through the Members helper. The tests
 * then read the XListView rows, letter bar, new-request dot and invite sheet. rows() turns the
 * adapter's rows into one "letter:name " string, so a single comparison checks both the order and
 * the letter headers. pull() fakes a pull-to-refresh drag, and field() reads private fields by
 * reflection. Call order matters: Members.join signs the new member in, so each request goes out
 * from whoever joined last.
 */
package com.telrivia.admin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.activity.FunfriendActivity1;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.widget.xlistview.XListView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h200dp")
public class MyFunfriendFragmentTest {

	@Before
	public void setUp() {
		// The server is started again before every test, and each test uses its own mobile
		// numbers.
		TestShop.start();
		// as on a phone, where the list is touched: no row is kept selected
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** Job 2: friends by letter from the server, from the cache when it refuses; pull; letter bar; new-request dot. */
	@Test
	public void friendsByLetterFromServerAndCache() {
		// The first member joins unnamed and is the one every later member sends a request to.
		MemberInfo me = Members.join("13800080010", null);
		MemberInfo zoe = Members.join("13800080011", "Zoe");
		// Sent by Zoe, who is signed in because join just signed her in; Amy and Alan then do the
		// same.
		Members.request(me);
		MemberInfo amy = Members.join("13800080012", "Amy");
		Members.request(me);
		MemberInfo alan = Members.join("13800080013", "Alan");
		Members.request(me);
		// The test signs back in as the first member so that it can accept Zoe and Amy. Alan's
		// request stays pending, and that pending request drives the new-request dot further down.
		Members.login("13800080010");
		Members.agree(zoe);
		Members.agree(amy);
		// While signed in, the screen loads from the server: each friend sits under their first
		// letter, and the letter shows on the first row of its group.
		XListView first = open().findViewById(R.id.ui_friend_lv);
		TestShop.await(() -> rows(first).equals("A:Amy Z:Zoe "));

		// With no current user the next load is refused. The rows must then come from the data the
		// first open left in the cache, and a toast reports the failure.
		TelriViaApplication.setCurrentUser(null);
		Activity activity = open();
		XListView list = activity.findViewById(R.id.ui_friend_lv);
		// The toast is the sign that the refused load has finished.
		TestShop.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("A:Amy Z:Zoe ", rows(list));
		View dot = activity.findViewById(R.id.new_funfriend_hint);
		assertEquals(View.GONE, dot.getVisibility());

		Members.login("13800080010");
		pull(list);
		// The pull reloads from the server, where Alan's request is still pending.
		TestShop.await(() -> dot.getVisibility() == View.VISIBLE);
		Members.agree(alan);
		pull(list);
		// Alan and Amy now share A, so the second A row hides its letter ("-"). The regex leaves
		// their order open.
		TestShop.await(() -> rows(list).matches("A:A\\w+ -:A\\w+ Z:Zoe "));
		// Once Alan is accepted nothing is pending, so the dot hides again.
		assertEquals(View.GONE, dot.getVisibility());

		// A on the letter bar brings the first A friend to the top
		View bar = activity.findViewById(R.id.ui_friend_letter_lv);
		// The bar is taken as 27 equal bands and the touch lands mid-way down the second. For a
		// 270 px bar that is y = 15, inside the band from 10 to 20.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 1.5f / 27, 0));
		// Runs the scroll the touch posted.
		shadowOf(Looper.getMainLooper()).idle();
		// The first data row, the first A friend, is now the top visible position.
		assertEquals(list.getHeaderViewsCount(), list.getFirstVisiblePosition());

		// Header count + 2 is the third data row, Zoe's in the list above.
		list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
		OrderInfo tapped = (OrderInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("funfriend");
		assertEquals("Zoe/0", tapped.getName() + "/" + tapped.getStatus());
	}

	/** Job 6: the invite sheet shares the register link with the member id, and the result toasts. */
	@Test
	public void inviteSharesTheMemberId() throws Exception {
		MemberInfo me = Members.join("13800080014", null);
		Activity activity = open();
		activity.findViewById(R.id.adv_funfriend_rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_advdetail_weixin_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.share_suc), ShadowToast.getTextOfLatestToast());
		// The share listener is read from the Wechat platform's private field, and its friendId
		// must be the signed-in member's id.
		Object helper = field(ShareSDK.getPlatform(Wechat.NAME), "listener");
		assertEquals(me.getMemberId(), field(helper, "friendId"));
	}

	private static Activity open() {
		// setup() creates, starts and resumes the activity, so the first load has already been
		// asked for.
		return Robolectric.buildActivity(FunfriendActivity1.class).setup().get();
	}

	/** Pulls the list down past its header and lets go. */
	private static void pull(XListView list) {
		// A 400 px downward drag from y = 0, then release, which pulls past the header and starts
		// a refresh.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** The rows as "letter:name ", "-" where the letter is hidden. */
	private static String rows(XListView list) {
		StringBuilder rows = new StringBuilder();
		// Only data rows are visited, skipping headers and footers. Each getView call with a null
		// convertView builds a fresh row for that position.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView letter = (TextView) row.findViewById(R.id.item_ui_friend_letter);
			rows.append(letter.getVisibility() == View.VISIBLE ? letter.getText() : "-").append(':')
					.append(((TextView) row.findViewById(R.id.item_ui_friend_name)).getText()).append(' ');
		}
		return rows.toString();
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a field inherited from a
		// superclass throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
