package com.telrivia.admin.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrivia.admin.activity.FunfriendDetailActivity;
import com.telrivia.admin.model.OrderInfo;

/**
 * Opens the tapped friend's detail. The list and the cache carry no status, and a listed friend is
 * a friend, so the status sent is "0".
 */
class FunfriendItemClickListener implements AdapterView.OnItemClickListener {
	final MyFunfriendFragment fragment;

	FunfriendItemClickListener(MyFunfriendFragment newFragment) {
		fragment = newFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header and footer rows carry no friend.
		OrderInfo friend = (OrderInfo) parent.getItemAtPosition(position);
		if (friend == null) {
			return;
		}
		friend.setStatus("0");
		Intent intent = new Intent(fragment.getActivity(), FunfriendDetailActivity.class);
		intent.putExtra("funfriend", friend);
		fragment.startActivity(intent);
	}
}
