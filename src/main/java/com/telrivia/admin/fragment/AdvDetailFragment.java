package com.telrivia.admin.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.dialog.DetailDialog;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.model.UserProfile;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.ToastUtil;

/**
 * 广告详情: the ad's picture, then a 3 s countdown on the money button before its money can be
 * collected; the title bar favourites and shares the ad. The ad comes in argument "adv".
 */
public class AdvDetailFragment extends BaseFragment implements View.OnClickListener {

    UserProfile advInfo;
    TextView moneyButton;
    int countdownSeconds = 3;
    Runnable countdownTask = new AdvCountdownTask(this);
    boolean requesting;
    ImageView collectButton;
    ImageView shareButton;
    ViewStub threeSecStub;
    ViewStub moneyStub;
    RelativeLayout threeSecLayout;
    RelativeLayout moneyLayout;
    Handler shareHandler = new Handler(new AdvShareHandler(this));
    private ImageView advImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advInfo = (UserProfile) getArguments().getSerializable("adv");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advdetail, container, false);
        view.findViewById(R.id.public_title_back_iv).setOnClickListener(this);
        shareButton = (ImageView) view.findViewById(R.id.fragment_advdetail_share_iv);
        shareButton.setOnClickListener(this);
        collectButton = (ImageView) view.findViewById(R.id.fragment_advdetail_fav_iv);
        collectButton.setOnClickListener(this);
        // Disabled in the layout; AdvCountdownTask enables it
        moneyButton = (TextView) view.findViewById(R.id.collect_money_tv);
        moneyButton.setOnClickListener(this);
        advImage = (ImageView) view.findViewById(R.id.fragment_adv_iv);
        threeSecStub = (ViewStub) view.findViewById(R.id.advdetail_3s_viewstub);
        threeSecStub.setOnInflateListener(new ThreeSecStubInflateListener(this));
        moneyStub = (ViewStub) view.findViewById(R.id.advdetail_money_viewstub);
        moneyStub.setOnInflateListener(new MoneyStubInflateListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 已收藏 (is_collect "1")
        collectButton.setSelected("1".equals(advInfo.getIsCollect()));
        // atturl, the ad's picture, is held in phone
        Picasso.with(getActivity()).load(advInfo.getImageUrl()).into(advImage, new AdvImageCallback(this));
    }

    /**
     * 收藏广告 (the favourite dialog's button)
     */
    void addToFavorites() {
        ApiManager.getInstance().getShopService().collectAdvert(advInfo.getAdvId(), new AdvFavoriteCallback(this));
    }

    /**
     * The money button is enabled: the first time ever, the hint over it shows.
     */
    void onCountdownFinished() {
        if (!SettingsStore.isFirstAdvDetailMoney()) {
            SettingsStore.setFirstAdvDetailMoney(true);
            moneyStub.inflate();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.public_title_back_iv) {
            getActivity().finish();
        }
        else if (id == R.id.collect_money_tv) {
            if (TelriViaApplication.getCurrentUser() == null) {
                // A guest: the home tab marks the ad as seen and asks to log in
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
            else if (!requesting) {
                // 领取收益; a collected ad keeps the button disabled
                requesting = true;
                moneyButton.setEnabled(false);
                ApiManager.getInstance().getShopService().advanceAdvert(advInfo.getAdvId(), new AdvMoneyCallback(this));
            }
        }
        else if (id == R.id.fragment_advdetail_fav_iv) {
            if ("1".equals(advInfo.getIsCollect())) {
                ToastUtil.showToast(R.string.ordery_fav);
            }
            else {
                // Selected while the dialog is open; AdvFavoriteCallback selects it for good
                collectButton.setSelected(true);
                DetailDialog dialog = new DetailDialog(getActivity(), 0, advInfo.getCouponName());
                dialog.setClickListener(new AdvBuyDialogListener(this));
                dialog.setDismissCallback(new AdvCollapseCallback(this));
                dialog.onComplete();
            }
        }
        else if (id == R.id.fragment_advdetail_share_iv) {
            // The invite link carries the member id, so a guest cannot share
            MemberInfo user = TelriViaApplication.getCurrentUser();
            if (user == null) {
                ToastUtil.showToast(R.string.login_hint);
            }
            else {
                shareButton.setSelected(true);
                DetailDialog dialog = new DetailDialog(getActivity(), 1, null);
                dialog.setClickListener(new AdvOptionsDialogListener(this, user));
                dialog.setDismissCallback(new AdvCloseCallback(this));
                dialog.onComplete();
            }
        }
        else if (id == R.id.viewstub_advdetail_3s_rl || id == R.id.viewstub_advdetail_money_rl) {
            // 关闭提示
            v.setVisibility(View.GONE);
        }
    }
}
