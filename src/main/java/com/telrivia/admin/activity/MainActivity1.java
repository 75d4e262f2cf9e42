/*
 * Hosts the four-tab main screen. Each tab click goes through onClick to selectTab, which hides
 * every created fragment and then adds the chosen one on first use or shows it again. currentIndex
 * is the shared state: selectTab sets it, onSaveInstanceState stores it, onCreate restores it
 * along with the fragments found by tag, and onResume reselects it. A receiver registered in
 * onCreate and unregistered in onDestroy refreshes these fragments and the badge text. Back
 * presses step back through the web tabs' history first, then need two presses within two seconds
 * to leave.
 */
package com.telrivia.admin.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.AdminFragment;
import com.telrivia.admin.fragment.HomeFragment;
import com.telrivia.admin.fragment.WebViewFragment;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.ToastUtil;

public class MainActivity1 extends BaseActivity implements View.OnClickListener {

    /*保存当前选中的tab的index*/
    private int currentIndex = 0;

    /**
     * Stub for a one-time hint overlay. onResume inflates it, and a tap on its layout hides it
     * again.
     */
    private ViewStub hintStub;
    /**
     * Set by HomeViewStubListener when the stub inflates. It is null before that and again after
     * the hint is dismissed.
     */
    RelativeLayout homeLayout;
    private TextView homeTab;
    private TextView moneyTab;
    private TextView mallTab;
    private TextView adminTab;

    private FragmentManager fragmentManager;
    /*fragment的标签*/
    private String[] tags = new String[]{"home", "mall", "find", "admin"};
    /**
     * These fragment fields are package-visible so MainActivityReceiver can refresh them. Each
     * stays null until its tab is first selected or the fragment is found by tag after recreation.
     */
    HomeFragment homeFragment;
    /**
     * Badge text that MainActivityReceiver shows or hides from the broadcast count.
     */
    TextView advNumText;
    WebViewFragment moneyFragment;
    WebViewFragment mallFragment;
    AdminFragment adminFragment;


    /**
     * Set to null in onDestroy after unregistering, so the receiver is unregistered at most once.
     */
    private BroadcastReceiver receiver = new MainActivityReceiver(this);

    /**
     * Millisecond timestamps for the double-press exit. lastBackTime starts at 0, so the first
     * press always shows the hint.
     */
    private long currentBackTime;
    private long lastBackTime;
    private long backInterval;

    private void initViews() {
        hintStub = (ViewStub) findViewById(R.id.activity_main_hint_viewstub);
        homeTab = (TextView) findViewById(R.id.activity_main_tab_home);
        moneyTab = (TextView) findViewById(R.id.activity_main_tab_money);
        mallTab = (TextView) findViewById(R.id.activity_main_tab_mall);
        adminTab = (TextView) findViewById(R.id.activity_main_tab_admin);

        advNumText = (TextView) findViewById(R.id.activity_main_adv_num_tv);

        hintStub.setOnInflateListener(new HomeViewStubListener(this));

        homeTab.setOnClickListener(this);
        moneyTab.setOnClickListener(this);
        mallTab.setOnClickListener(this);
        adminTab.setOnClickListener(this);
    }

    /**
     * Called on each tab click and on each resume. Indexes 0 to 3 select home, money, mall and
     * admin; any other index only hides the fragments before committing.
     */
    private void selectTab(int index) {
        currentIndex = index;
        /*开启一个fragment的事务*/
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        /*首先，隐藏所有的显示的fragment*/
        hideFragments(transaction);
        switch (index) {
            case 0:/*首页*/
                homeTab.setSelected(true);
                moneyTab.setSelected(false);
                mallTab.setSelected(false);
                adminTab.setSelected(false);

                // Created lazily and added under its tag on first selection, so later selections
                // and recreation reuse this instance instead of adding another.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.activity_main_content, homeFragment, tags[0]);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:/*我要赚钱*/
                homeTab.setSelected(false);
                moneyTab.setSelected(true);
                mallTab.setSelected(false);
                adminTab.setSelected(false);

                if (moneyFragment == null) {
                    moneyFragment = new WebViewFragment();
                    // The arguments give WebViewFragment a page type and isclose false. The mall
                    // tab uses the same fragment class with a different type.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 9);
                    bundle.putBoolean("isclose", false);
                    moneyFragment.setArguments(bundle);
                    transaction.add(R.id.activity_main_content, moneyFragment, tags[1]);
                } else {
                    transaction.show(moneyFragment);
                }
                break;
            case 2:/*商城*/
                homeTab.setSelected(false);
                moneyTab.setSelected(false);
                mallTab.setSelected(true);
                adminTab.setSelected(false);

                if (mallFragment == null) {
                    mallFragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 7);
                    bundle.putBoolean("isclose", false);
                    mallFragment.setArguments(bundle);
                    transaction.add(R.id.activity_main_content, mallFragment, tags[2]);
                } else {
                    transaction.show(mallFragment);
                }
                break;

            case 3:/*我的*/
                homeTab.setSelected(false);
                moneyTab.setSelected(false);
                mallTab.setSelected(false);
                adminTab.setSelected(true);

                if (adminFragment == null) {
                    adminFragment = new AdminFragment();
                    transaction.add(R.id.activity_main_content, adminFragment, tags[3]);
                } else {
                    transaction.show(adminFragment);
                }
                break;
        }
        /*allowing 避免当activity的宿主被回收的时候会抛出异常*/
        transaction.commitAllowingStateLoss();
    }

    /*隐藏所有的fragment*/
    private void hideFragments(FragmentTransaction transaction) {
        // Hides only the fragments that exist. Without this step, the previous tab's fragment
        // would stay visible under the one shown next.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (mallFragment != null) {
            transaction.hide(mallFragment);
        }

        if (moneyFragment != null) {
            transaction.hide(moneyFragment);
        }

        if (adminFragment != null) {
            transaction.hide(adminFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // On the two web tabs, a back press first steps back through the web view's history. It
        // reaches the exit check only when there is no history left.
        if (currentIndex == 1) {
            /*如果有页面历史浏览记录，再点击返回的时候执行回退*/
            if (moneyFragment != null && moneyFragment.canGoBack()) {
                moneyFragment.goBack();
                return;
            }
        } else if (currentIndex == 2) {
            /*如果有页面历史浏览记录，再点击返回的时候执行回退*/
            if (mallFragment != null && mallFragment.canGoBack()) {
                mallFragment.goBack();
                return;
            }
        }

        // Example: presses at 10,000 and 11,500 ms give an interval of 1,500, which is not over
        // 2,000, so the default back handling runs. A gap of 2,500 ms only shows the hint again.
        currentBackTime = System.currentTimeMillis();
        backInterval = currentBackTime - lastBackTime;
        lastBackTime = currentBackTime;
        if (backInterval > 2000) {
            ToastUtil.showToast(R.string.exit_hint);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_main_tab_home:
                selectTab(0);
                break;
            case R.id.activity_main_tab_money:
                selectTab(1);
                break;
            case R.id.activity_main_tab_mall:
                selectTab(2);
                break;
            
            case R.id.activity_main_tab_admin:
                selectTab(3);
                break;
            
            case R.id.viewstub_home_rl:
                // Dismisses the one-time hint. The layout's drawing-cache bitmap is read and
                // recycled, the stub's view is hidden, and the layout reference is cleared.
                homeLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = homeLayout.getDrawingCache();
                homeLayout.setDrawingCacheEnabled(false);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                hintStub.setVisibility(View.GONE);
                homeLayout = null;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main1);

        // Set before the tag lookups below and before onResume calls selectTab, which begins its
        // transactions on this manager.
        fragmentManager = getSupportFragmentManager();
        initViews();

        // After recreation the manager already holds the tab fragments, so they are found by tag.
        // A tab never opened before comes back null and is created by selectTab.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("curindex", 0);

            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(tags[0]);
            moneyFragment = (WebViewFragment) fragmentManager.findFragmentByTag(tags[1]);
            mallFragment = (WebViewFragment) fragmentManager.findFragmentByTag(tags[2]);
            adminFragment = (AdminFragment) fragmentManager.findFragmentByTag(tags[3]);
        }
        // Registers for the three actions MainActivityReceiver handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telrivia.admin.Loging");
        filter.addAction("com.telrivia.admin.RemoteLogin");
        filter.addAction("com.telrivia.admin.Advnum");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reapplies the current tab on every resume, which also restores the tabs' selected states
        // after recreation.
        selectTab(currentIndex);

        // The stored flag is set before inflating, so the hint appears only while the flag is
        // still false.
        if (!SettingsStore.isFirstHome()) {
            SettingsStore.setFirstHome(true);
            hintStub.inflate();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate under the same key, with 0 as the default.
        outState.putInt("curindex", currentIndex);
        super.onSaveInstanceState(outState);
    }
}
