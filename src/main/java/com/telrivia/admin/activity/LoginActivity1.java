/*
 * Two-tab screen with LoginFragment1 at pager index 0 and RegisteredFragment1 at index 1. The tab
 * labels mirror the page through onClick and onPageSelected, and selectLoginTab lets callers
 * switch back to the login page. onCreate reads the "isexit" and "isclose" extras before building
 * the views, and isClose reaches the login fragment as its "isclose" argument. The soft keyboard
 * starts hidden.
 */
package com.telrivia.admin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.LoginFragment1;
import com.telrivia.admin.fragment.RegisteredFragment1;

import java.util.ArrayList;

public class LoginActivity1 extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ImageView backButton;
    private TextView loginTab;
    private TextView registerTab;
    private ViewPager viewPager;
    private TabsAdapter tabsAdapter;

    /**
     * Must be set before initViews runs, because initViews copies its value into the login
     * fragment's arguments at that point.
     */
    private boolean isClose = false;

    private boolean isExit = false;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.public_title_back_iv);
        loginTab = (TextView) findViewById(R.id.public_login_tv);
        registerTab = (TextView) findViewById(R.id.public_register_tv);
        viewPager = (ViewPager) findViewById(R.id.fragment_funfriend_vp);

        tabsAdapter =  new TabsAdapter(LoginActivity1.this, viewPager);
        Bundle arguments = new Bundle();
        // Copies the flag as it is now; later changes to isClose do not reach the fragment.
        arguments.putBoolean("isclose", isClose);
        tabsAdapter.addTab(LoginFragment1.class, arguments);
        tabsAdapter.addTab(RegisteredFragment1.class, null);
        // The first page is login, so its label starts selected.
        loginTab.setSelected(true);
        registerTab.setSelected(false);
        viewPager.setCurrentItem(0);
        backButton.setOnClickListener(this);
        loginTab.setOnClickListener(this);
        registerTab.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Makes the same state change as clicking the login label: it selects that label and moves the
     * pager to index 0.
     */
    public void selectLoginTab() {
        loginTab.setSelected(true);
        registerTab.setSelected(false);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_title_back_iv:
                finish();
                break;
            case R.id.public_login_tv:
                loginTab.setSelected(true);
                registerTab.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.public_register_tv:
                loginTab.setSelected(false);
                registerTab.setSelected(true);
                viewPager.setCurrentItem(1);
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
        // Keeps the labels in step when the user swipes between the two pages.
        if (position == 0) {
            loginTab.setSelected(true);
            registerTab.setSelected(false);
        } else if (position == 1) {
            loginTab.setSelected(false);
            registerTab.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        if (intent != null) {
            isExit = intent.getBooleanExtra("isexit", false);
            // Read before initViews so the value handed to LoginFragment1 reflects the intent;
            // missing extras leave both flags false.
            isClose = intent.getBooleanExtra("isclose", false);
        }
        initViews();
    }

    /**
     * Static pager adapter with a list of fragment classes and arguments; it installs itself on
     * the pager in its constructor.
     */
    public static class TabsAdapter extends FragmentPagerAdapter {
        private final Context context;
        private final ViewPager pager;
        private final ArrayList<TabItem> tabs = new ArrayList<>();

        public TabsAdapter(FragmentActivity activity, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
            this.pager = pager;
            this.pager.setAdapter(this);
        }

        public void addTab(Class<?> clss, Bundle args) {
            TabItem tab = new TabItem(clss, args);
            this.tabs.add(tab);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            TabItem tab = tabs.get(position);
            // Creates the fragment by class name with the stored arguments; the login tab gets the
            // "isclose" bundle and the register tab gets null.
            return Fragment.instantiate(context, tab.fragmentClass.getName(), tab.arguments);
        }

        final static class TabItem {
            private final Class<?> fragmentClass;
            private final Bundle arguments;

            TabItem(Class<?> fragmentClass, Bundle args) {
                this.fragmentClass = fragmentClass;
                this.arguments = args;
            }
        }
    }
}
