package com.telrivia.admin.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrivia.admin.activity.FunfriendDetailActivity;
import com.telrivia.admin.model.OrderInfo;

/**
 * Opens the detail of the tapped request's sender, with the request's status.
 */
class NewFunFriendItemClickListener implements AdapterView.OnItemClickListener {
	final NewFunFriendFragment fragment;

	NewFunFriendItemClickListener(NewFunFriendFragment newFragment) {
		fragment = newFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header and footer rows carry no request.
		OrderInfo friend = (OrderInfo) parent.getItemAtPosition(position);
		if (friend == null) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), FunfriendDetailActivity.class);
		intent.putExtra("funfriend", friend);
		fragment.startActivity(intent);
	}
}
