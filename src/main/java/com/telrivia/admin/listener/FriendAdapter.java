/*
 * Feeds the friend list view from a list of OrderInfo that setData replaces before refreshing.
 * Each row shows a letter header when its letter differs from the previous row's, the avatar
 * loaded by Picasso with a placeholder, and a name line.
 */
package com.telrivia.admin.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrivia.admin.R;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.util.StringUtil;

import java.util.List;

/**
 * 趣友列表的适配器：每个字母（getLetter）的第一个趣友上方显示该字母
 */
public class FriendAdapter extends BaseAdapter {
	private Context context;
	// 为null时列表为空
	private List<OrderInfo> friends;

	public FriendAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<OrderInfo> friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ui_friend, parent, false);
		}
		TextView letterView = (TextView) convertView.findViewById(R.id.item_ui_friend_letter);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.item_ui_friend_img);
		TextView nameView = (TextView) convertView.findViewById(R.id.item_ui_friend_name);
		OrderInfo friend = friends.get(position);
		// 与上一个趣友的字母不同时才显示字母
		if (position == 0 || !TextUtils.equals(friend.getLetter(), friends.get(position - 1).getLetter())) {
			letterView.setText(friend.getLetter());
			letterView.setVisibility(View.VISIBLE);
		} else {
			letterView.setVisibility(View.GONE);
		}
		// Picasso cancels an earlier load into the same recycled ImageView, so a row does not end
		// up with its previous friend's avatar; the placeholder shows until the image arrives.
		Picasso.with(context).load(friend.getAvatar()).placeholder(R.mipmap.icon1).into(imageView);
		// 真实姓名优先，没有时显示昵称
		if (!StringUtil.isEmpty(friend.getName())) {
			nameView.setText(friend.getName());
		} else {
			nameView.setText(friend.getMobile());
		}
		return convertView;
	}
}
