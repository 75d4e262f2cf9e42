/*
 * Walks the friend request flow across several activities built with Robolectric, with members
 * created and signed in through the Members helper against TestShop. One member opens another's
 * detail screen and sends a request. The other signs in, finds it on the new requests screen and
 * accepts it either there or on the detail screen. detail and requests each build a screen and
 * return the one view the tests drive.
 */
package com.telrivia.admin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.activity.FunfriendActivity1;
import com.telrivia.admin.activity.FunfriendDetailActivity;
import com.telrivia.admin.activity.NewFunfriendActivity;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.response.MemberListResponse;
import com.telrivia.admin.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FunfriendDetailFragmentTest {

	@Before
	public void setUp() {
		TestShop.start();
	}

	/** Job 4: a stranger's detail sends the request; the other accepts it among the new requests and lists the friend. */
	@Test
	public void addThenAcceptAmongRequests() {
		Members.join("13800080030", "Ann");
		Members.join("13800080031", "Ben");
		// Searching by Ann's mobile yields the member whose detail page is opened, so its button
		// starts in the add state.
		MemberListResponse found = (MemberListResponse) TestShop.call(cb -> ApiManager.getInstance().getShopService().searchFriends("13800080030", cb));
		Button button = detail(new Intent().putExtra("funfriend", found.getMemberList().get(0)));
		assertEquals(button.getContext().getString(R.string.add_to_friend), button.getText());
		button.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_modif_nickname_et)).setText("I am Ben");
		// Confirming sends the request with the typed intro; the button then turns disabled and
		// reads adding.
		dialog.findViewById(R.id.dialog_modif_care_sure_tv).performClick();
		TestShop.await(() -> !button.isEnabled());
		assertEquals(button.getContext().getString(R.string.adding), button.getText());

		// Switches to Ann. The friend list is built before the request is accepted so the test can
		// watch it get filled.
		Members.login("13800080030");
		XListView friends = Robolectric.buildActivity(FunfriendActivity1.class).setup().get().findViewById(R.id.ui_friend_lv);
		XListView requests = requests();
		// Asks the adapter for the row just past the header rows, which is the first request,
		// built directly rather than laid out.
		View row = requests.getAdapter().getView(requests.getHeaderViewsCount(), null, requests);
		assertEquals("I am Ben", ((TextView) row.findViewById(R.id.item_new_friend_intr)).getText());
		// Tapping the row's status view accepts the request.
		row.findViewById(R.id.item_new_friend_status).performClick();
		// the open friend list is told to reload
		TestShop.await(() -> friends.getCount() > friends.getHeaderViewsCount() + friends.getFooterViewsCount());
		assertEquals("Ben", ((OrderInfo) friends.getItemAtPosition(friends.getHeaderViewsCount())).getName());
	}

	/** Jobs 4 and 5: accepting on the detail makes the button send_msg, which starts the chat and goes back. */
	@Test
	public void acceptOnDetailThenMessage() {
		MemberInfo cat = Members.join("13800080032", "Cat");
		Members.join("13800080033", "Dan");
		// Members.request is called with Cat, and Cat is then signed in to answer it.
		Members.request(cat);
		Members.login("13800080032");
		XListView requests = requests();
		// Clicking the first request row starts the detail screen; that intent is taken from the
		// requests activity and used to build the screen.
		requests.performItemClick(null, requests.getHeaderViewsCount(), 0);
		Button button = detail(shadowOf((Activity) requests.getContext()).getNextStartedActivity());
		button.performClick();
		// After the first tap the wait lasts until the label switches; the next tap on the same
		// button must then finish the detail activity.
		TestShop.await(() -> button.getText().equals(button.getContext().getString(R.string.send_msg)));
		button.performClick();
		assertTrue(((Activity) button.getContext()).isFinishing());
	}

	@Test
	public void recreatedNewRequestsKeepOneFragment() {
		Members.join("13800080034", "Eve");
		Members.login("13800080034");
		// recreate runs after setup, so a single child in the container shows the fragment was not
		// added a second time.
		NewFunfriendActivity activity = Robolectric.buildActivity(NewFunfriendActivity.class).setup().recreate().get();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.activity_fragment)).getChildCount());
	}

	/** The detail screen's button. */
	private static Button detail(Intent intent) {
		return Robolectric.buildActivity(FunfriendDetailActivity.class, intent).setup().get().findViewById(R.id.funfriend_detail_btn);
	}

	/** The new requests screen's list, once it has come. */
	private static XListView requests() {
		XListView list = Robolectric.buildActivity(NewFunfriendActivity.class).setup().get().findViewById(R.id.public_xlistview);
		// Waits for at least one data row: the count must exceed the header and footer rows.
		TestShop.await(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}
}
