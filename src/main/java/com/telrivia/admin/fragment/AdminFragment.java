/*
 * Builds the profile tab: a header bound to the current member, plus a column of rows that open
 * profit, orders, coupons, favourites, invitations, help and about. onCreateView only finds views
 * and wires clicks. onResume fills the header and records loggedIn, which onClick then uses to
 * send guests to login instead of the profile page or the invite sheet. Logout disables its button
 * and hands off to LogoutCallback.
 */
package com.telrivia.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrivia.admin.R;
import com.telrivia.admin.activity.AboutActivity;
import com.telrivia.admin.activity.CouponActivity;
import com.telrivia.admin.activity.LoginActivity1;
import com.telrivia.admin.activity.UserInfoActivity;
import com.telrivia.admin.activity.WebViewActivity;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.dialog.DetailDialog;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.widget.CircleImageView;

/**
 * 我的：头部显示当前用户（未登录时显示游客），下面是各入口和安全退出。
 * onResume 重新读取当前用户，MainActivityReceiver 登录状态变化时也直接调用它。
 */
public class AdminFragment extends BaseFragment implements View.OnClickListener {
	private CircleImageView userImage;
	private TextView nicknameText;
	private TextView unameText;
	private TextView approachText;
	private TextView levelText;
	private SeekBar gradeBar;
	Button logoutButton;
	/**
	 * This is a snapshot taken in onResume. It keeps its value until the next onResume, even if
	 * the session changes in between.
	 */
	boolean loggedIn;
	/**
	 * 分享结果 (AdminShareHandler)
	 */
	Handler shareHandler = new Handler(new AdminShareHandler(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_admin, container, false);

		((TextView) view.findViewById(R.id.public_title_tv)).setText(R.string.admin_title);
		userImage = (CircleImageView) view.findViewById(R.id.fragment_admin_userimg);
		nicknameText = (TextView) view.findViewById(R.id.nickname_tv);
		unameText = (TextView) view.findViewById(R.id.uname_tv);
		approachText = (TextView) view.findViewById(R.id.approach_tv);
		levelText = (TextView) view.findViewById(R.id.level_tv);
		gradeBar = (SeekBar) view.findViewById(R.id.admin_grade_seekbar);
		logoutButton = (Button) view.findViewById(R.id.safe_exit_btn);

		view.findViewById(R.id.fragment_admin_info_rl).setOnClickListener(this);
		initRow(view, R.id.profit_detail_rl, R.mipmap.money_detail, getString(R.string.profit_detail_title));
		initRow(view, R.id.my_order_rl, R.mipmap.order_icon, getString(R.string.my_order_title));
		initRow(view, R.id.coupon_rl, R.mipmap.coupon_icon, getString(R.string.coupon_title));
		initRow(view, R.id.my_fav_rl, R.mipmap.fav_icon, getString(R.string.fav_title));
		initRow(view, R.id.invatation_rl, R.mipmap.invatation_friend, "邀请好友");
		initRow(view, R.id.help_rl, R.mipmap.help_icon, getString(R.string.q_a_title));
		initRow(view, R.id.about_us_rl, R.mipmap.about_icon, getString(R.string.about_us_title));
		logoutButton.setOnClickListener(this);
		return view;
	}

	/**
	 * 入口行（public_setting_item）：图标、文字和点击
	 */
	private void initRow(View parent, int id, int icon, String text) {
		// Each row is a public_setting_item, so its icon and text views are found inside the row
		// by ids that all rows share.
		View row = parent.findViewById(id);
		((ImageView) row.findViewById(R.id.public_set_item_left_iv)).setImageResource(icon);
		((TextView) row.findViewById(R.id.public_set_item_tv)).setText(text);
		row.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MemberInfo user = TelriViaApplication.getCurrentUser();
		loggedIn = user != null;
		if (loggedIn) {
			// An empty avatar is turned into null because Picasso rejects an empty path, while a
			// null path makes it show the placeholder.
			Picasso.with(getActivity()).load(StringUtil.isEmpty(user.getAvatar()) ? null : user.getAvatar())
					.placeholder(R.mipmap.icon1).into(userImage);
			// A member without a name is shown by mobile number.
			nicknameText.setText(StringUtil.isEmpty(user.getName()) ? user.getMobile() : user.getName());
			unameText.setText(String.format(getString(R.string.uname_mobile), user.getMobile()));
			levelText.setText(user.getLevelName());
			// The level progress and maximum arrive as strings. toInt maps text that cannot be
			// parsed to 0, so "" gives 0.
			int approach = toInt(user.getLevelApproach());
			int max = toInt(user.getLevelMax());
			approachText.setText(String.format(getString(R.string.approacth), approach, max));
			approachText.setVisibility(View.VISIBLE);
			// A maximum of 0 becomes 1, so the bar always has a range. For example, approach 0
			// with max "" shows an empty bar out of 1.
			gradeBar.setMax(max > 0 ? max : 1);
			gradeBar.setProgress(approach);
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			// Every header field is reset here because after a logout these views may still hold
			// the last member's data.
			userImage.setImageResource(R.mipmap.icon1);
			nicknameText.setText(R.string.tourist_hint);
			unameText.setText(R.string.tourist_login_hint);
			levelText.setText(R.string.level_zear);
			approachText.setVisibility(View.GONE);
			gradeBar.setProgress(0);
			logoutButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
	 * both give 0.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void gotoLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity1.class);
		intent.putExtra("isexit", false);
		intent.putExtra("isclose", true);
		startActivity(intent);
	}

	private void gotoWeb(int type) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		// The type extra selects the page that WebViewActivity shows; the rows here pass 3, 6, 2
		// and 1.
		intent.putExtra("type", type);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_admin_info_rl:
			if (loggedIn) {
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
			} else {
				gotoLogin();
			}
			break;
		case R.id.profit_detail_rl:
			gotoWeb(3);
			break;
		case R.id.my_order_rl:
			gotoWeb(6);
			break;
		case R.id.my_fav_rl:
			gotoWeb(2);
			break;
		case R.id.help_rl:
			gotoWeb(1);
			break;
		case R.id.coupon_rl:
			startActivity(new Intent(getActivity(), CouponActivity.class));
			break;
		case R.id.about_us_rl:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		case R.id.invatation_rl:
			if (loggedIn) {
				// 邀请链接带上自己的会员号
				DetailDialog shareDialog = new DetailDialog(getActivity(), 1, "");
				shareDialog.setClickListener(new AdvShareDialogListener(this,
						TelriViaApplication.getCurrentUser().getMemberId()));
				// onComplete is what attaches and shows a DetailDialog; building it alone shows
				// nothing.
				shareDialog.onComplete();
			} else {
				gotoLogin();
			}
			break;
		case R.id.safe_exit_btn:
			// LogoutCallback 在每种结果下重新启用
			logoutButton.setEnabled(false);
			ApiManager.getInstance().getMemberService().exitLogin(new LogoutCallback(this));
			break;
		}
	}
}
