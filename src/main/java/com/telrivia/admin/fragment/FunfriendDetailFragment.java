/*
 * Shows a friend's avatar, name, level and area, and turns its single button into the next action
 * for that friend's status string. onActivityCreated reads the friend from the arguments and only
 * then calls initViews, which sets status. onClick branches on that same status to open a RongIM
 * private chat, accept a request, or open a NicknameDialog whose listener receives this fragment.
 * Requests go to the shop service with callbacks that also receive this fragment.
 */
package com.telrivia.admin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.dialog.NicknameDialog;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;

/**
 * Shows one friend passed as an OrderInfo under the "funfriend" argument: name or mobile is shown
 * as the name, the address's parentName and regionName form the area, and friendId is the user id.
 */
public class FunfriendDetailFragment extends BaseFragment implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView levelView;
    private TextView areaView;
    Button actionButton;
    OrderInfo friend;
    /**
     * The default "4" is replaced by friend.getStatus() in initViews, and onClick reads the
     * replaced value.
     */
    String status = "4";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_funfriend_detail, container, false);

		backButton = (ImageView) view.findViewById(R.id.public_title_back_iv);
        titleView = (TextView) view.findViewById(R.id.public_title_tv);
        avatarView = (CircleImageView) view.findViewById(R.id.funfriend_detail_img);
        areaView = (TextView) view.findViewById(R.id.funfriend_detail_area);
		nameView = (TextView) view.findViewById(R.id.funfriend_detail_name);
        levelView = (TextView) view.findViewById(R.id.funfriend_detail_level);
		actionButton = (Button) view.findViewById(R.id.funfriend_detail_btn);
		
		return view;
	}
	
	private void initViews() {
		backButton.setVisibility(View.VISIBLE);
        status = friend.getStatus();

        // Picasso loads the avatar asynchronously and shows mipmap icon1 until the image arrives.
        Picasso.with(TelriViaApplication.getInstance()).load(friend.getAvatar())
                .placeholder(R.mipmap.icon1).into(avatarView);

        // name takes priority as the display name, and mobile is the fallback. onClick
        // repeats this rule for the chat title.
        if(!StringUtil.isEmpty(friend.getName())) {
            nameView.setText(friend.getName());
        }else{
            nameView.setText(friend.getMobile());
        }

        levelView.setText(friend.getLevelName());
        // The area is parentName, a space, then regionName, so parent "A" and region "B" give "A
        // B".
        areaView.setText(friend.getAddress().getParentName() + " " + friend.getAddress().getRegionName());

        // Status to button: "0" is send message, "1" is a disabled adding label, "2" is agree and
        // "4" is add friend. Any other value keeps the layout's own text and state, and onClick
        // then does nothing.
        if("0".equals(status)){
            actionButton.setEnabled(true);
            actionButton.setText(R.string.send_msg);
        }else if("1".equals(status)){
            actionButton.setEnabled(false);
            actionButton.setText(R.string.adding);
        }else if("2".equals(status)){
            actionButton.setEnabled(true);
            actionButton.setText(R.string.agree);
        }else if("4".equals(status)){
            actionButton.setEnabled(true);
            actionButton.setText(R.string.add_to_friend);
        }

        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

	private void showAddFriendDialog() {
		NicknameDialog dialog = new NicknameDialog(getActivity(), true);
		dialog.setListener(new FunfriendDialogListener(this));
		dialog.show();
	}

    final void addFriend(String addWord) {
        // Sends friendId with the word from the caller; FunfriendAddCallback receives this
        // fragment.
        ApiManager.getInstance().getShopService().addFriend(friend.getFriendId(), addWord, new FunfriendAddCallback(this));
    }

	private void acceptFriendRequest() {
		// Accepts the request from friendId; the second argument is always "0" here.
		ApiManager.getInstance().getShopService().agreeFriend(friend.getFriendId(), "0", new FunfriendRemoveCallback(this));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title is set before the argument check, so it is set even when the screen finishes.
		titleView.setText(getString(R.string.funfriend_detail_title));
		Bundle bundle = getArguments();
		// Without arguments the activity finishes and initViews is skipped.
		if(bundle != null) {
			friend = (OrderInfo) bundle.getSerializable("funfriend");
		} else {
			getActivity().finish();
			return;
		}

		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.public_title_back_iv:
            getActivity().onBackPressed();
            break;
		case R.id.funfriend_detail_btn:
			if("0".equals(status)){//私信(开始聊天)
                // The chat opens only if RongIM has an instance, but the screen is popped either
                // way.
                if(RongIM.getInstance() != null) {
                    String friendName = "";
                    if(!StringUtil.isEmpty(friend.getName())) {
                        friendName = friend.getName();
                    }else{
                        friendName = friend.getMobile();
                    }

                    RongIM.getInstance().startPrivateChat(getActivity(), friend.getFriendId(), friendName);
                }
                getActivity().onBackPressed();
            }else if("1".equals(status)){
                //正在添加中

            }else if("2".equals(status)){//同意添加
                acceptFriendRequest();
            }else if("4".equals(status)){//添加好友
                showAddFriendDialog();
			}
		}
	}
}
