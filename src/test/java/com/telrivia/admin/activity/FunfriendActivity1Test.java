/*
 * Checks the friends hub in one test: the ViewPager and the two tab buttons stay in step, the
 * title's right button opens search, and a push launch depends on the stored IM token. The push
 * part reopens the screen from a rong conversation-list URI, once with an empty DEMO_TOKEN and
 * once with a set one. It then checks whether the pager gets its pages and the IM client connects.
 */
package com.telrivia.admin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.storage.prefs.PrefsHolder;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunfriendActivity1Test {

	/** Job 1: pages and tabs in step, search, and a push launch that connects with the stored IM token. */
	@Test
	public void hubPagesTabsAndPushLaunch() {
		TestShop.start();
		TestShop.signIn("13800080001", "pw8001");
		FunfriendActivity1 activity = Robolectric.buildActivity(FunfriendActivity1.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_funfriend_vp);
		View messageTab = activity.findViewById(R.id.funfriend_message);
		View friendTab = activity.findViewById(R.id.fun_friend);
		// The hub opens on page 1 with the friend tab selected.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(friendTab.isSelected());
		messageTab.performClick();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(messageTab.isSelected() && !friendTab.isSelected());
		// The tag follows the "android:switcher:<pager id>:<position>" form that
		// FragmentPagerAdapter gives its pages, so this finds page 0's fragment.
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.fragment_funfriend_vp + ":0") instanceof ConversationListFragment);
		// Moving the pager directly must also move the tab selection, not only a tab click.
		pager.setCurrentItem(1);
		assertTrue(friendTab.isSelected() && !messageTab.isSelected());
		activity.findViewById(R.id.public_title_right_tv).performClick();
		assertEquals(SearchFunfriendActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.telrivia.admin/conversationlist?push=true"));
		// The IM session is logged out first, so the connection checked below can only come from
		// the token stored next.
		RongIM.getInstance().logout();
		PrefsHolder.getInstance().getPrefs().edit().putString("DEMO_TOKEN", "").commit();
		activity = Robolectric.buildActivity(FunfriendActivity1.class, push).setup().get();
		// With an empty stored token the push launch sets no adapter on the pager, so no pages
		// appear.
		assertNull(((ViewPager) activity.findViewById(R.id.fragment_funfriend_vp)).getAdapter());
		PrefsHolder.getInstance().getPrefs().edit().putString("DEMO_TOKEN", "im-8001").commit();
		activity = Robolectric.buildActivity(FunfriendActivity1.class, push).setup().get();
		assertFalse(RongIM.getInstance().getRongIMClient() == null);
		// With a token stored, the same launch connects the IM client and sets up both pages.
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.fragment_funfriend_vp)).getAdapter().getCount());
	}
}
