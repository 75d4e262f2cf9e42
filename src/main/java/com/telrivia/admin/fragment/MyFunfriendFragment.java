/*
 * Shows the friend list sorted by letter, with an alphabet sidebar, a floating letter overlay, and
 * header rows for adding friends, new requests and sharing an invite. onActivityCreated sets up
 * the list and overlay, registers a receiver for com.telrivia.admin.ReLoadFunfriend, and reads
 * friends from the local cache. fetchFunfriendsFromServer asks the server for the focus list.
 * funfriendList is not assigned in this class; refreshLetterIndex hands it to the adapter and
 * rebuilds the letter map that the sidebar listener reads. onDestroy removes the overlay window
 * and the receiver.
 */
package com.telrivia.admin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.telrivia.admin.R;
import com.telrivia.admin.activity.NewFunfriendActivity;
import com.telrivia.admin.activity.SearchFunfriendActivity;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.db.data.FunfriendCache;
import com.telrivia.admin.dialog.DetailDialog;
import com.telrivia.admin.listener.FriendAdapter;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.widget.CityLetterListView;
import com.telrivia.admin.widget.xlistview.XListView;

import java.util.HashMap;
import java.util.List;

public class MyFunfriendFragment extends BaseFragment
        implements View.OnClickListener {
    XListView listView;
    private FriendAdapter adapter;
    List<OrderInfo> funfriendList;
    private CityLetterListView letterListView;
    private RelativeLayout addFriendRl;
    private RelativeLayout newFunfriendRl;
    ImageView newFunfriendHint;
    private RelativeLayout advFunfriendRl;
    private TextView letterOverlay;
    /**
     * Maps each first letter to the list position, header rows excluded, of the first friend with
     * that letter.
     */
    private HashMap<String, Integer> letterPositions;
    private Handler overlayHandler;
    private HideOverlayTask hideOverlayTask;
    private WindowManager windowManager;
    /**
     * Parallel to funfriendList. Only the first position of each letter run holds that letter.
     */
    private String[] letters;
    /**
     * Messages go to a ShareMessageHandler bound to this fragment, on the looper of the thread
     * that creates the fragment.
     */
    Handler handler = new Handler(new ShareMessageHandler(this));

    final void loadFunfriends(boolean reload) {
        // The cache is read sorted by "letter asc"; refreshLetterIndex relies on equal letters being
        // adjacent.
        DataCacheManage.funfriendCache(FunfriendCache.QUERY, null, null, null, "letter asc", new FunfriendLoadCallback(this,reload));
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // Load-more is off. Pull-to-refresh is handled by FunfriendRefreshListener.
        listView.setDivider(null);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.header_my_funfriend, null);
        addFriendRl = (RelativeLayout) headerView.findViewById(R.id.add_funfriend_rl);
        newFunfriendRl = (RelativeLayout) headerView.findViewById(R.id.new_funfriend_rl);
        newFunfriendHint = (ImageView) newFunfriendRl.findViewById(R.id.new_funfriend_hint);
        advFunfriendRl = (RelativeLayout) headerView.findViewById(R.id.adv_funfriend_rl);
        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(headerView);
        adapter = new FriendAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(new FunfriendRefreshListener(this));
        listView.setOnItemClickListener(new FunfriendItemClickListener(this));
        letterListView.setOnTouchingLetterChangedListener(new LetterChangeListener());
        // Starts empty, so sidebar touches before the first refreshLetterIndex do nothing.
        letterPositions = new HashMap<String, Integer>();
        overlayHandler = new Handler();
        hideOverlayTask = new HideOverlayTask();
        // The overlay is attached to the window here, so onDestroy has to remove it.
        addLetterOverlay();
        addFriendRl.setOnClickListener(this);
        newFunfriendRl.setOnClickListener(this);
        advFunfriendRl.setOnClickListener(this);
    }

    /**
     * 刷新首字母导航数据
     */
    final void refreshLetterIndex() {
        // The adapter gets the list even when it is null or empty. In that case the letter map and
        // array keep their previous contents.
        adapter.setData(funfriendList);
        if (funfriendList != null
                && !funfriendList.isEmpty()) {
            letterPositions = new HashMap<String, Integer>();
            letters = new String[funfriendList.size()];
            // Records the first position of each run of equal letters (getLetter). Letters A, A, B give
            // A→0 and B→2, with letters[1] left null. The sidebar only reads indices taken from
            // the map, so it only sees filled slots.
            for (int i = 0; i < funfriendList.size(); i++) {
                String currentLetter = funfriendList.get(i).getLetter();
                // Index 0 is compared with " ", so the first friend opens a run unless its own
                // letter is a space.
                String previousLetter = i - 1 >= 0 ? funfriendList.get(i - 1).getLetter() : " ";
                if (!previousLetter.equals(currentLetter)) {
                    String letter = funfriendList.get(i).getLetter();
                    letterPositions.put(letter, i);
                    letters[i] = letter;
                }
            }
        }
    }

    private void addLetterOverlay() {
        letterOverlay = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.city_alphabet_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        // Wrap-content, not focusable, not touchable and translucent, so the overlay floats over
        // the activity without taking any input.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
    }

    final void fetchFunfriendsFromServer() {
        ApiManager.getInstance().getShopService(
        ).getFocusList(new MyFunfriendCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ShareSDK.initSDK(getActivity());
        initList();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telrivia.admin.ReLoadFunfriend");
        // Registered on the activity. onDestroy unregisters it and nulls the field.
        getActivity().registerReceiver(refreshReceiver , intentFilter);
        // true is passed on to FunfriendLoadCallback as its reload argument.
        loadFunfriends(true);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.add_funfriend_rl:
                intent = new Intent(getActivity(), SearchFunfriendActivity.class);
                startActivity(intent);
                break;
            case R.id.new_funfriend_rl:
                // The hint is hidden as soon as the new-request screen is opened.
                newFunfriendHint.setVisibility(View.GONE);
                intent = new Intent(getActivity(), NewFunfriendActivity.class);
                startActivity(intent);
                break;
            case R.id.adv_funfriend_rl:
                // The invite code is the current user's member id, so a logged-in user is required
                // here.
                String inviteCode = TelriViaApplication.getInstance()
                        .getCurrentUser().getMemberId();
                DetailDialog detailDialog = new DetailDialog(getActivity(),
                        1, "");
                detailDialog.setClickListener(new ShareDialogCallback(this, inviteCode));
                detailDialog.onComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_friend_fragment_funfirend, container,
                false);
        listView = (XListView) view.findViewById(R.id.ui_friend_lv);
        letterListView = (CityLetterListView) view.findViewById(R.id.ui_friend_letter_lv);
        return view;
    }

    @Override
    public void onDestroy() {
        ShareSDK.stopSDK(getActivity());
        if (letterOverlay != null) {
            // windowManager is set in the same addLetterOverlay call that creates letterOverlay,
            // so it is non-null here.
            windowManager.removeView(letterOverlay);
        }
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Built at construction time, so it already exists when onActivityCreated registers it.
     */
    private BroadcastReceiver refreshReceiver = new FunfriendRefreshReceiver(this);

    /**
     * 隐藏首字母指示头
     */
    private class HideOverlayTask implements Runnable {

        @Override
        public void run() {
            // Set to GONE, while the letter listener only switches between VISIBLE and INVISIBLE.
            letterOverlay.setVisibility(View.GONE);
        }
    }

    private class LetterChangeListener implements CityLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String letter) {
            // Letters that no friend starts with are ignored.
            if (letterPositions.get(letter) != null) {
                int index = letterPositions.get(letter);
                // The list counts its header rows in front of the friends.
                listView.setSelection(index + listView.getHeaderViewsCount());
                // letters[index] is filled because index came from the map. A "#" entry still
                // scrolls the list but keeps the overlay hidden.
                letterOverlay.setText(letters[index]);
                if (letters[index].equals("#")) {
                    letterOverlay.setVisibility(View.INVISIBLE);
                } else {
                    letterOverlay.setVisibility(View.VISIBLE);
                }
                // Each change resets the timer, so the overlay hides 1500 ms after the last letter
                // touched.
                overlayHandler.removeCallbacks(hideOverlayTask);
                overlayHandler.postDelayed(hideOverlayTask, 1500);
            }
        }
    }
}
