package com.telrivia.admin.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrivia.admin.activity.FunfriendDetailActivity;
import com.telrivia.admin.model.OrderInfo;

/**
 * Opens the detail of the tapped result, with its own status.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFunfriendFragment fragment;

	SearchItemClickListener(SearchFunfriendFragment newFragment) {
		fragment = newFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header and footer rows carry no member.
		OrderInfo friend = (OrderInfo) parent.getItemAtPosition(position);
		if (friend == null) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), FunfriendDetailActivity.class);
		intent.putExtra("funfriend", friend);
		fragment.startActivity(intent);
	}
}
