/*
 * Two-tab screen whose ViewPager holds a RongIM conversation list at index 0 and
 * MyFunfriendFragment at index 1. The tab labels and the pager are kept in step by onClick and
 * onPageSelected. On launch handleLaunchIntent reads a token from PrefsHolder and either connects
 * to RongIM, passing this activity to FunfriendConnectCallback, or builds the tabs at once through
 * setupConversationList. The title bar's back button finishes the activity and its right button
 * opens SearchFunfriendActivity.
 */
package com.telrivia.admin.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.storage.prefs.PrefsHolder;
import com.telrivia.admin.fragment.MyFunfriendFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class FunfriendActivity1 extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private TextView rightButton;
    private TextView messageTab;
    private TextView friendTab;
    private ViewPager viewPager;
    /**
     * Null until setupConversationList runs; on the connect paths the pager has no adapter before
     * then.
     */
    private TabsAdapter tabsAdapter;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.public_title_back_iv);
        titleView = (TextView) findViewById(R.id.public_title_tv);
        rightButton = (TextView) findViewById(R.id.public_title_right_tv);
        messageTab = (TextView) findViewById(R.id.funfriend_message);
        friendTab = (TextView) findViewById(R.id.fun_friend);
        viewPager = (ViewPager) findViewById(R.id.fragment_funfriend_vp);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.my_funfriend_title));
        rightButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.search_icon, 0, 0, 0);
        rightButton.setVisibility(View.VISIBLE);
        viewPager.setOnPageChangeListener(this);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        friendTab.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funfriend);
        initViews();
        handleLaunchIntent();
    }

    private void connect(String token) {
        // Connects only in the process whose name equals the package name, as reported by
        // TelriViaApplication; in any other process nothing happens.
        if (getApplicationInfo().packageName.equals(TelriViaApplication.getInstance().getProcessName(getApplicationContext()))) {
            RongIM.connect(token, new FunfriendConnectCallback(FunfriendActivity1.this));
        }
    }

    /**
     * 得到会话列表
     */
    final void setupConversationList() {
        ConversationListFragment listFragment = ConversationListFragment.getInstance();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合 显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        listFragment.setUri(uri);
        // The adapter's constructor installs itself on the pager, so the two tabs added next take
        // indexes 0 and 1 in call order.
        tabsAdapter = new TabsAdapter(FunfriendActivity1.this, viewPager);

        tabsAdapter.addTab(ConversationListFragment.class, null);
        tabsAdapter.addTab(MyFunfriendFragment.class, null);
        messageTab.setSelected(false);
        friendTab.setSelected(true);
        // Starts on the friends tab, with the labels set to match.
        viewPager.setCurrentItem(1);
    }

    private void handleLaunchIntent(){
        String token = null;
        Intent intent = getIntent();
        if (PrefsHolder.getInstance() != null) {
            // The token defaults to "default" when the key is absent, and stays null when
            // PrefsHolder has no instance; either value is passed to connect as is.
            token = PrefsHolder.getInstance().getPrefs().getString("DEMO_TOKEN", "default");
        }
        // Only launches carrying a "rong" scheme URI can lead to a connect; every other launch
        // shows the tabs straight away.
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
            // A push link (push=true) always connects, even when a RongIM client already exists.
            if (intent.getData().getQueryParameter("push") != null && intent.getData().getQueryParameter("push").equals("true")) {
                connect(token);
            } else {
                // Without push, the activity connects only when there is no RongIM instance or
                // client; otherwise it shows the tabs directly.
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                    connect(token);
                } else {
                    setupConversationList();
                }
            }
        } else {
            setupConversationList();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click sets both labels and the page together, so exactly one label appears
        // selected.
        switch (v.getId()) {
            case R.id.funfriend_message:
                messageTab.setSelected(true);
                friendTab.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.fun_friend:
                messageTab.setSelected(false);
                friendTab.setSelected(true);
                viewPager.setCurrentItem(1);
                break;
            case R.id.public_title_back_iv:
                finish();
                break;
            case R.id.public_title_right_tv:
                startActivity(new Intent(FunfriendActivity1.this, SearchFunfriendActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the labels in step when the user swipes; any position other than 0 or 1 leaves
        // them unchanged.
        if (position == 0) {
            messageTab.setSelected(true);
            friendTab.setSelected(false);
        } else if (position == 1) {
            messageTab.setSelected(false);
            friendTab.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Inner pager adapter holding a list of fragment classes and arguments; FragmentPagerAdapter
     * calls getItem only when a page needs a new fragment.
     */
    public class TabsAdapter extends FragmentPagerAdapter {
        private ArrayList<TabItem> tabs = new ArrayList<>();
        private Context context;
        private ViewPager pager;

        public TabsAdapter(FragmentActivity activity, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
            this.pager = pager;
            this.pager.setAdapter(this);
        }

        public void addTab(Class<?> clss, Bundle args) {
            TabItem tab = new TabItem(clss, args);
            tabs.add(tab);
            // Tells the pager the count has grown so the new page can be shown.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            TabItem tab = tabs.get(position);
            // Builds the fragment from its class name and stored arguments (null for both tabs
            // here); a conversation list also gets the same rong URI that setupConversationList
            // builds.
            Fragment fragment = Fragment.instantiate(context, tab.fragmentClass.getName(), tab.arguments);
            if (fragment instanceof ConversationListFragment) {
                Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversationlist")
                        .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合 显示
                        .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                        .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话是否聚合显示
                        .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                        .build();
                ((ConversationListFragment) fragment).setUri(uri);
            }
            return fragment;
        }

        class TabItem {
            private Class<?> fragmentClass;
            private Bundle arguments;

            TabItem(Class<?> fragmentClass, Bundle args) {
                this.fragmentClass = fragmentClass;
                arguments = args;
            }
        }
    }
}
