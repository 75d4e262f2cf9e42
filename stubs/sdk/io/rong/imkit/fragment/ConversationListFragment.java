// Stand-in for the RongCloud IMKit SDK (io.rong.imkit.fragment.ConversationListFragment): only the members the app calls.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * The conversation list. The stand-in keeps no conversations, so the list is always empty.
 */
public class ConversationListFragment extends Fragment {
	/** Which conversation types the list shows, as query parameters; kept as given. */
	private Uri uri;

	public ConversationListFragment() {
	}

	/**
	 * A new fragment on every call.
	 */
	public static ConversationListFragment getInstance() {
		return new ConversationListFragment();
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new ListView(getActivity());
	}
}
