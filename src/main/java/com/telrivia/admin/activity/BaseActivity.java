package com.telrivia.admin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.StringUtil;

/**
 * Base for the screens here. It restores the signed-in member after the activity is recreated.
 * showFragment does nothing here; AboutActivity overrides it.
 */
public class BaseActivity extends FragmentActivity {

    public void showFragment(Fragment fragment, boolean isBack, String tag){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation, and only when the application has lost its current user.
        if (savedInstanceState != null) {
            if (TelriViaApplication.getInstance().getCurrentUser() == null) {
                // Every key must match the key written in onSaveInstanceState. Keys do not match
                // the setter names (for example, "token" goes to cardNo and "memberid" to
                // company). A key renamed on one side only restores as null.
                MemberInfo info = new MemberInfo();
                info.setCardNo(savedInstanceState.getString("token"));
                info.setEmail(savedInstanceState.getString("uname"));
                info.setChildren(savedInstanceState.getString("advance"));
                info.setOccupation(savedInstanceState.getString("userimg"));
                info.setHouse(savedInstanceState.getString("lvmax"));
                info.setHometown(savedInstanceState.getString("drive"));
                info.setCompany(savedInstanceState.getString("memberid"));
                info.setWeight(savedInstanceState.getString("age"));
                info.setVehicle(savedInstanceState.getString("approach"));
                info.setPassport(savedInstanceState.getString("care"));
                info.setBonus(savedInstanceState.getString("city"));
                info.setSalary(savedInstanceState.getString("cityid"));
                info.setPet(savedInstanceState.getString("fansnum"));
                info.setHeight(savedInstanceState.getString("lvname"));
                info.setMarital(savedInstanceState.getString("marry"));
                info.setPhoto(savedInstanceState.getString("mygold"));
                info.setEducation(savedInstanceState.getString("name"));
                info.setHobby(savedInstanceState.getString("password"));
                info.setCarOwned(savedInstanceState.getString("point"));
                info.setReligion(savedInstanceState.getString("province"));
                info.setNation(savedInstanceState.getString("provinceid"));
                info.setDrinking(savedInstanceState.getString("region"));
                info.setSmoking(savedInstanceState.getString("regionid"));
                info.setBloodType(savedInstanceState.getString("sex"));
                info.setWebsite(savedInstanceState.getString("todaygetgold"));
                info.setMemo(savedInstanceState.getString("todayothergold"));
                info.setLastLogin(savedInstanceState.getString("work"));
                // A member with no id or no token is not restored. The stored id and token are
                // cleared and the current user stays null.
                if (StringUtil.isEmpty(info.getCompany()) || StringUtil.isEmpty(info.getCardNo())) {
                    SettingsStore.setMemberId("");
                    SettingsStore.setToken("");
                } else {
                    TelriViaApplication.getInstance().setCurrentUser(info);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // With no user, nothing is written. A later restore then reads null for every key.
        MemberInfo user = TelriViaApplication.getInstance().getCurrentUser();
        if (user != null) {
            // Keep this list in step with the reads in onCreate; the key-to-getter pairs mirror
            // the setter pairs there.
            outState.putString("token", user.getCardNo()); // 令牌
            outState.putString("memberid", user.getCompany()); // 用户ID
            outState.putString("name", user.getEducation()); // 用户真实姓名
            outState.putString("uname", user.getEmail()); // 用户登录名
            outState.putString("password", user.getHobby());// 密码
            outState.putString("userimg", user.getOccupation()); // 用户头像
            outState.putString("lvname", user.getHeight()); // 当前级别
            outState.putString("marry", user.getMarital()); // 婚姻状况
            outState.putString("drive", user.getHometown()); // 驾驶证级别
            outState.putString("age", user.getWeight());// 出生日期
            outState.putString("work", user.getLastLogin()); // 工作情况
            outState.putString("sex", user.getBloodType()); // 性别
            outState.putString("provinceid", user.getNation()); // 省份编号
            outState.putString("province", user.getReligion()); // 省份名
            outState.putString("cityid", user.getSalary()); // 城市编号
            outState.putString("city", user.getBonus()); // 城市名
            outState.putString("regionid", user.getSmoking());// 地址编号
            outState.putString("region", user.getDrinking()); // 地址名
            outState.putString("advance", user.getChildren());
            outState.putString("care", user.getPassport());
            outState.putString("point", user.getCarOwned()); // 当前积分
            outState.putString("lvmax", user.getHouse()); // 级别成长值
            outState.putString("approach", user.getVehicle());
            outState.putString("fansnum", user.getPet());// 听粉总数
            outState.putString("mygold", user.getPhoto()); // 我的积分
            outState.putString("todaygetgold", user.getWebsite()); // 今日获得积分
            outState.putString("todayothergold", user.getMemo()); // 今日赠送积分
        }
        super.onSaveInstanceState(outState);
    }
}
