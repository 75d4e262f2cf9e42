/*
 * Lists incoming friend requests. onActivityCreated sets up the title and list, then shows the
 * loading view and requests the new-friend list through a callback holding this fragment.
 * addFriend shows a progress dialog and calls agreeFriend with the friend id and "0", passing the
 * friend on to FunfriendStatusCallback. Adapter actions and item clicks are routed to callback
 * classes bound to this fragment, and the back arrow finishes the host activity.
 */
package com.telrivia.admin.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.dialog.DialogFactory;
import com.telrivia.admin.listener.NewFunfriendAdapter;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.widget.PublicLoadingProgess;
import com.telrivia.admin.widget.xlistview.XListView;

import java.util.List;

public class NewFunFriendFragment extends BaseFragment
        implements View.OnClickListener {
    /**
     * Created on the first addFriend call and reused after that. onDestroy dismisses and releases
     * it.
     */
    Dialog loadingDialog;
    private ImageView backIv;
    private TextView titleView;
    PublicLoadingProgess loadingProgress;
    private XListView listView;
    NewFunfriendAdapter adapter;
    List<OrderInfo> funfriendList;

    final void addFriend(OrderInfo funfriend) {
        // Repeated calls reuse the same dialog and show it again before each request.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createMessageDialog(
                    getActivity(),
                    R.string.subing_hint);
        }
        loadingDialog.show();
        ApiManager.getInstance().getShopService()
                .agreeFriend(funfriend.getFriendId(),
                        "0",
                        new FunfriendStatusCallback(this, funfriend));
    }

    private void initList() {
        // The back arrow is hidden by default in the shared title bar and is shown here.
        backIv.setVisibility(View.VISIBLE);
        titleView.setText(getActivity().getResources()
                .getString(R.string.new_funfriend_title));
        listView.setDivider(null);
        listView.setDividerHeight(10);
        listView.setPullLoadEnable(false);
        // Neither pull-to-refresh nor load-more is enabled, so the list is filled only by the
        // request made in onActivityCreated.
        listView.setPullRefreshEnable(false);
        adapter = new NewFunfriendAdapter(getActivity());
        adapter.setActionListener(new NewFunFriendClickCallback(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewFunFriendItemClickListener(this));
        // Only the back arrow uses this fragment as its click listener; onClick ignores every
        // other id.
        backIv.setOnClickListener(this);
    }

    /**
     * 加载新增好友数据
     */
    private void loadNewFunfriends() {
        // The loading view is reset before the request goes out, so it covers the list until the
        // callback answers.
        loadingProgress.initView();
        ApiManager.getInstance().getShopService(
        ).getNewFocusList(new NewFunFriendLoadCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        loadNewFunfriends();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_title_back_iv:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_funfriend, container, false);
        // All view fields are bound here, before onActivityCreated calls initList.
        backIv = (ImageView) view.findViewById(R.id.public_title_back_iv);
        titleView = (TextView) view.findViewById(R.id.public_title_tv);
        loadingProgress = (PublicLoadingProgess) view
                .findViewById(R.id.public_loading_progress);
        listView = (XListView) view.findViewById(R.id.public_xlistview);
        return view;
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
