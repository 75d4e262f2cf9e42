/*
 * Drives a home screen with a swipeable ad card stack, a city label fed by the location client,
 * and entry points for sign-in, friends, news and earnings. onCreateView binds the views.
 * onActivityCreated then wires the listeners, starts location updates, queries the city cache and
 * asks for an update check. onResume reloads the ads when needed and refreshes the earnings text.
 * Network and cache results go to callback objects built with this fragment. advList is read here
 * but never assigned in this class, while card taps and activity results keep currentAdv, advCount
 * and the badge image in step.
 */
package com.telrivia.admin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nineoldandroids.view.ViewHelper;
import com.telrivia.admin.R;
import com.telrivia.admin.activity.AdvDetailActivity;
import com.telrivia.admin.activity.CityActivity;
import com.telrivia.admin.activity.FunfriendActivity1;
import com.telrivia.admin.activity.LoginActivity1;
import com.telrivia.admin.activity.WebViewActivity;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.CityCache;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.model.ProductInfo;
import com.telrivia.admin.model.UserProfile;
import com.telrivia.admin.service.ClientUpdateService;
import com.telrivia.admin.storage.StoragePaths;
import com.telrivia.admin.util.ScreenUtil;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;
import com.telrivia.admin.widget.LocationResultListener;
import com.telrivia.admin.widget.cardview.CardView2;
import com.telrivia.admin.widget.cardview.ImageCardAdapter;

import java.io.File;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, CardView2.OnCardClickListener {

    private TextView leftTitleView;
    private TextView titleView;
    TextView rightTitleView;
    private CardView2 cardView;
    /**
     * Badge over the top card. It is shown at translation 0 when the top ad's isSee is "1", hidden
     * otherwise, and dragged sideways with the card in onCardScroll.
     */
    private ImageView alreadyMoneyIv;
    private TextView newsTv;
    private TextView friendTv;
    private TextView funMoneyTv;
    private ImageCardAdapter cardAdapter;
    LocationClient locationClient;
    private LocationResultListener locationListener;
    /**
     * Ads in the card stack. The card callbacks index it by view tag modulo its size, so it must
     * be non-empty whenever a card view is passed in.
     */
    List<UserProfile> advList ;
    /**
     * Count sent in the com.telrivia.admin.Advnum broadcast. It drops by one after each completed
     * ad detail while a user is logged in.
     */
    int advCount=0;
    /**
     * Ad last tapped in onCardTap. onActivityResult and onResume later set its isSee and isCollect
     * flags.
     */
    UserProfile currentAdv = null;

    /**
     * 开启app升级服务
     */
    static void startUpdateService(Activity activity, ProductInfo vi, boolean isFinish) {
        // The APK directory is created if absent. The target path is apkDir joined directly with
        // the file name, so apkDir has to end with a separator.
        File file = new File(StoragePaths.apkDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        Intent it = new Intent();
        it.putExtra("path", StoragePaths.apkDir + vi.getFileName());
        it.putExtra("url", vi.getFileUrl());
        it.putExtra("size", vi.getFileSize());
        it.setClass(activity, ClientUpdateService.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startService(it);
        // With isFinish the calling activity finishes right after the service is started.
        if (isFinish) {
            activity.finish();
        }
    }

    private void initViews() {
        leftTitleView.setVisibility(View.VISIBLE);
        leftTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_arrow, 0);
        titleView.setText(getActivity().getResources().getString(R.string.home_title));
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sign_icon, 0, 0, 0);
        cardAdapter = new ImageCardAdapter(TelriViaApplication.getInstance());
        cardView.setOnCardClickListener(this);
        cardView.setItemSpace(ScreenUtil.dpToPx(-5.0f));
        leftTitleView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        friendTv.setOnClickListener(this);
        newsTv.setOnClickListener(this);
        funMoneyTv.setOnClickListener(this);
    }

    private void initLocation() {
        // Asks for high-accuracy fixes in gcj02 coordinates every 1500 ms, with address, GPS on
        // and simulated GPS refused. It must run after locationClient exists and before start().
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(1500);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(false);
        locationClient.setLocOption(option);
    }

    private void gotoLogin() {
        // Opens the login screen with isexit false and isclose true as extras.
        Intent intent = new Intent(getActivity(), LoginActivity1.class);
        intent.putExtra("isexit", false);
        intent.putExtra("isclose", true);
        startActivity(intent);
    }

    private void loadAdvList() {
        // The reload flag is cleared before the request, so onResume will not fetch again unless
        // something sets the flag or the list is still empty.
        SettingsStore.setAdvList(false);
        ApiManager.getInstance()
                .getShopService()
                .getAdvert(new HomeListCallback(this));

    }
    /**
     * 向卡片添加广告条目
     */
    final void refreshAdvs(){
        // Autoplay stops while the data is swapped and restarts at 3000 ms, whereas onResume uses
        // 2000 ms.
        cardView.stopAutoPlay();
        // Announces the current advCount to any receiver registered for this action.
        Intent intent =new Intent("com.telrivia.admin.Advnum");
        intent.putExtra("advnum", advCount);
        getActivity().sendBroadcast(intent);
        cardView.setData(advList);
        // The badge follows only the first ad's isSee, so advList must hold at least one entry
        // when this runs.
        if("1".equals(advList.get(0).getIsSee()))
        {
            ViewHelper.setTranslationX(alreadyMoneyIv, 0);
            alreadyMoneyIv.setVisibility(View.VISIBLE);
        }
        cardView.startAutoPlay(3000);
    }

    private void loadCityCache() {
        // Queries the city cache with QUERY_SIZE and no other arguments. The answer goes to
        // HomeCacheCallback.
        DataCacheManage.cityCache(CityCache.QUERY_SIZE, null, null, null, null, new HomeCacheCallback(this));
    }

    final void loadRegions() {
        ApiManager.getInstance().getShopService().getRegions(new HomeCityCallback(this));

    }

    private void signIn() {
        // The sign-in title is disabled before the request, so further taps do nothing while it is
        // off.
        rightTitleView.setEnabled(false);
        ApiManager.getInstance()
                .getShopService()
                .signIn(new HomeSignInCallback(this));
    }

    final void loadMemberDetail() {
        ApiManager.getInstance().getMemberService(
        ).getMemberDetail(new HomeUserInfoCallback(this));
    }

    private void checkForUpdate() {
        // Sends the app version taken from the application object along with the update check.
        ApiManager.getInstance().getMemberService(
        ).checkUpdate(TelriViaApplication.getInstance().getAppVersion(), new HomeUpdateCheckCallback(this));

    }

    @Override
    public void onCardTap(View view) {
        if (null != view) {
            // Card views carry an Integer tag that can exceed the list size, so it is reduced
            // modulo advList.size(). With 5 ads, a tag of 7 picks index 2.
            int tag = ((Integer)view.getTag()) % advList.size();
            if(tag < advList.size()){
                currentAdv = advList.get(tag);
                // An ad missing its advId or imageUrl is not opened; a toast is shown instead.
                if (StringUtil.isEmpty(currentAdv.getAdvId())
                        || StringUtil.isEmpty(currentAdv.getImageUrl())) {
                    ToastUtil.showToast(R.string.null_adv_hint);
                    return;
                }
                Intent intent = new Intent(getActivity(), AdvDetailActivity.class);
                intent.putExtra("adv", currentAdv);
                // Request code 2 marks the ad-detail return that onActivityResult handles.
                startActivityForResult(intent, 2);
            }
        }
    }

    @Override
    public void onCardScroll(View view, float value) {
        if (alreadyMoneyIv.getVisibility() == View.VISIBLE) {
            // Moves the badge by the negative of the scroll delta, added to its current offset.
            // Starting at 0, a value of 12 gives -12, and a further 3 gives -15.
            float translationX = ViewHelper.getTranslationX(alreadyMoneyIv) - value;
            ViewHelper.setTranslationX(alreadyMoneyIv, translationX);
        }
    }

    @Override
    public void onSwipeStart() {
        // Hidden for the length of the swipe. onTopCardChanged decides afterwards whether it comes
        // back.
        alreadyMoneyIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTopCardChanged(View view) {
        if (null != view) {
            // Uses the same modulo mapping as onCardTap. An isSee of "0" hides the badge; any
            // other value, null included, shows it reset to 0.
            int tag = ((Integer)view.getTag()) % advList.size();
            String isSee = advList.get(tag).getIsSee();
            if ("0".equals(isSee)) {
                alreadyMoneyIv.setVisibility(View.INVISIBLE);
            } else {
                ViewHelper.setTranslationX(alreadyMoneyIv, 0);
                alreadyMoneyIv.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs the fields bound in onCreateView, which runs before this callback.
        initViews();
        locationClient = new LocationClient(TelriViaApplication
                .getInstance());
        // The listener is given the left title view to update, plus a stop callback bound to this
        // fragment, before it is registered.
        locationListener = new LocationResultListener(leftTitleView);
        locationListener.setCallback(new HomeStopCallback(this));
        locationClient.registerLocationListener(locationListener);
        // Options are applied before start(), so the first fix already uses them.
        initLocation();
        locationClient.start();
        loadCityCache();
        checkForUpdate();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing here, not even the super call, runs unless the result is RESULT_OK.
        if (resultCode == getActivity().RESULT_OK) {
            // Request 1 is the city picker opened from onClick. The label takes the city saved in
            // SettingsStore.
            if (requestCode == 1) {
                leftTitleView.setText(SettingsStore.getHistoryCity());
            } else if(requestCode == 2){
                // Request 2 is the ad detail opened from onCardTap.
                MemberInfo member = TelriViaApplication.getInstance().getCurrentUser();
                if(member != null){
                    if (currentAdv != null){
                        //转移赚钱图标
                        ViewHelper.setTranslationX(alreadyMoneyIv, 0);
                        alreadyMoneyIv.setVisibility(View.VISIBLE);
                        // Each completed ad with a user lowers the count by one before the
                        // rebroadcast, so 3 becomes 2.
                        advCount = advCount - 1;
                        //更新广告条数
                        Intent intent =new Intent("com.telrivia.admin.Advnum");
                        intent.putExtra("advnum", advCount);
                        getActivity().sendBroadcast(intent);
                        if(SettingsStore.isFav()){
                            // The favourite flag is consumed here: the ad gets isCollect "1" and the
                            // flag is cleared, so onResume does not apply it a second time.
                            currentAdv.setIsCollect("1");
                            SettingsStore.setFav(false);
                        }
                        currentAdv.setIsSee("1");
                        //更新赚钱
                        funMoneyTv.setText(String.format(getString(R.string.total_fun_money), member.getAdvance()));
                    }
                }else{
                    // currentAdv was set by onCardTap before request 2 was launched; it is null
                    // when the fragment was recreated meanwhile.
                    if (currentAdv != null) {
                        if(SettingsStore.isFav()){
                            currentAdv.setIsCollect("1");
                            SettingsStore.setFav(false);
                        }
                        currentAdv.setIsSee("1");
                    }
                    ViewHelper.setTranslationX(alreadyMoneyIv, 0);
                    alreadyMoneyIv.setVisibility(View.VISIBLE);
                    // Without a user the ad is still marked with isSee "1" and the badge is
                    // shown, but a login hint is displayed.
                    ToastUtil.showToast(R.string.login_money_hint);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        MemberInfo cm;
        switch (v.getId()) {
            case R.id.public_title_left_tv:
                // Request code 1 brings the chosen city back through onActivityResult.
                intent = new Intent(getActivity(), CityActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.public_title_right_tv:
                cm = TelriViaApplication.getInstance().getCurrentUser();
                // "Logged in" means a current user with a non-empty member id; the friends and
                // earnings entries use the same test.
                if (cm == null
                        || StringUtil.isEmpty(cm.getMemberId())) {
                    gotoLogin();
                } else {
                    signIn();
                }
                break;
            case R.id.fragment_home_friend_tv:
                cm = TelriViaApplication.getInstance().getCurrentUser();
                if (cm == null
                        || StringUtil.isEmpty(cm.getMemberId())) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(getActivity(), FunfriendActivity1.class));
                }
                break;
            case R.id.fragment_home_news_tv:
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("type", 8);
                startActivity(intent);
                break;
            case R.id.fragment_home_funmoney_tv:
                cm = TelriViaApplication.getInstance().getCurrentUser();
                if (cm == null
                        || StringUtil.isEmpty(cm.getMemberId())) {
                    gotoLogin();
                } else {
                    // The member detail is requested before the earnings web page (type 3) opens.
                    loadMemberDetail();
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("isclose", true);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container,
                false);
        // Every view field is bound here, and the other lifecycle methods assume this has already
        // run.
        leftTitleView = (TextView) view.findViewById(R.id.public_title_left_tv);
        titleView = (TextView) view.findViewById(R.id.public_title_tv);
        rightTitleView = (TextView) view.findViewById(R.id.public_title_right_tv);
        cardView = (CardView2) view.findViewById(R.id.fragment_home_cardView);
        alreadyMoneyIv = (ImageView) view.findViewById(R.id.fragment_home_already_money_iv);
        friendTv = (TextView) view.findViewById(R.id.fragment_home_friend_tv);
        newsTv = (TextView) view.findViewById(R.id.fragment_home_news_tv);
        funMoneyTv = (TextView) view.findViewById(R.id.fragment_home_funmoney_tv);
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the city-selection flag. locationClient is null when the fragment is destroyed
        // before onActivityCreated, hence the check.
        SettingsStore.setSelCity(false);
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // cardView stays null if the view was never created.
        if (cardView != null) {
            cardView.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ads are reloaded when loadAdvList's flag is set again or when no list has arrived
        // yet.
        if(SettingsStore.isAdvList()||advList == null || advList.isEmpty()){
            loadAdvList();
        }
        // The earnings text shows the user's advance, or 0 when there is no user with a member id.
        MemberInfo cm = TelriViaApplication.getInstance().getCurrentUser();
        if (cm != null
                && !StringUtil.isEmpty(cm.getMemberId())) {
            funMoneyTv.setText(String.format(getString(R.string.total_fun_money), cm.getAdvance()));
        } else {
            funMoneyTv.setText(String.format(getString(R.string.total_fun_money), 0));
        }
        // A favourite flag still set at this point goes to the last tapped ad. It is cleared even
        // when no ad was tapped.
        if(SettingsStore.isFav()){
            if (currentAdv != null){
                currentAdv.setIsCollect("1");
            }
            SettingsStore.setFav(false);
        }

        if (cardView != null) {
            // Autoplay restarts here, paired with the stop in onPause.
            cardView.startAutoPlay(2000);
        }
    }
}
