/*
 * Base for the app's activities: it saves the application's current member into the instance-state
 * bundle and rebuilds it from that bundle on recreation. Restoring happens only when the
 * application no longer holds a user. The member is installed only when both member id and token
 * are present; otherwise the id and token stored in SettingsStore are reset to empty strings.
 * showFragment is a hook that does nothing here and is overridden by activities that stack
 * fragments.
 */
package com.telrivia.admin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.util.SettingsStore;
import com.telrivia.admin.util.StringUtil;

public class BaseActivity extends FragmentActivity {

    /**
     * No-op default; activities that do not override it ignore the call.
     */
    public void showFragment(Fragment fragment, boolean isBack, String tag){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs only when the application has lost its user, for example after the process was
            // recreated; if a user still exists, the bundle values are ignored.
            if (TelriViaApplication.getInstance().getCurrentUser() == null) {
                // Every key must match the key written in onSaveInstanceState. Keys do not match
                // the setter names (for example, "uname" goes to mobile and "userimg" to
                // avatar). A key renamed on one side only restores as null.
                MemberInfo info = new MemberInfo();
                info.setToken(savedInstanceState.getString("token"));
                info.setMobile(savedInstanceState.getString("uname"));
                info.setAdvance(savedInstanceState.getString("advance"));
                info.setAvatar(savedInstanceState.getString("userimg"));
                info.setLevelMax(savedInstanceState.getString("lvmax"));
                info.setAge(savedInstanceState.getString("drive"));
                info.setMemberId(savedInstanceState.getString("memberid"));
                info.setMarry(savedInstanceState.getString("age"));
                info.setLevelApproach(savedInstanceState.getString("approach"));
                info.setCare(savedInstanceState.getString("care"));
                info.setCityName(savedInstanceState.getString("city"));
                info.setCityId(savedInstanceState.getString("cityid"));
                info.setFansNum(savedInstanceState.getString("fansnum"));
                info.setLevelName(savedInstanceState.getString("lvname"));
                info.setDrive(savedInstanceState.getString("marry"));
                info.setMyGold(savedInstanceState.getString("mygold"));
                info.setName(savedInstanceState.getString("name"));
                info.setPassword(savedInstanceState.getString("password"));
                info.setPoint(savedInstanceState.getString("point"));
                info.setProvinceName(savedInstanceState.getString("province"));
                info.setProvinceId(savedInstanceState.getString("provinceid"));
                info.setRegionName(savedInstanceState.getString("region"));
                info.setRegionId(savedInstanceState.getString("regionid"));
                info.setSex(savedInstanceState.getString("sex"));
                info.setTodayGetGold(savedInstanceState.getString("todaygetgold"));
                info.setTodayOtherGold(savedInstanceState.getString("todayothergold"));
                info.setWork(savedInstanceState.getString("work"));
                // If no user existed at save time, no keys were written and every getString above
                // returns null. The member is installed only when StringUtil.isEmpty accepts both
                // id and token; otherwise the stored id and token are blanked and the current user
                // stays null.
                if (StringUtil.isEmpty(info.getMemberId()) || StringUtil.isEmpty(info.getToken())) {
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
        MemberInfo user = TelriViaApplication.getInstance().getCurrentUser();
        // With no current user nothing is written, so a later restore finds no id or token.
        if (user != null) {
            outState.putString("token", user.getToken()); // 令牌
            outState.putString("memberid", user.getMemberId()); // 用户ID
            outState.putString("name", user.getName()); // 用户真实姓名
            outState.putString("uname", user.getMobile()); // 用户登录名
            outState.putString("password", user.getPassword());// 密码
            outState.putString("userimg", user.getAvatar()); // 用户头像
            outState.putString("lvname", user.getLevelName()); // 当前级别
            // The keys "marry", "drive" and "age" are crossed against the getters; onCreate reads
            // them back with the same crossing, so each value returns to the field it came from.
            outState.putString("marry", user.getDrive()); // 婚姻状况
            outState.putString("drive", user.getAge()); // 驾驶证级别
            outState.putString("age", user.getMarry());// 出生日期
            outState.putString("work", user.getWork()); // 工作情况
            outState.putString("sex", user.getSex()); // 性别
            outState.putString("provinceid", user.getProvinceId()); // 省份编号
            outState.putString("province", user.getProvinceName()); // 省份名
            outState.putString("cityid", user.getCityId()); // 城市编号
            outState.putString("city", user.getCityName()); // 城市名
            outState.putString("regionid", user.getRegionId());// 地址编号
            outState.putString("region", user.getRegionName()); // 地址名
            outState.putString("advance", user.getAdvance());
            outState.putString("care", user.getCare());
            outState.putString("point", user.getPoint()); // 当前积分
            outState.putString("lvmax", user.getLevelMax()); // 级别成长值
            outState.putString("approach", user.getLevelApproach());
            outState.putString("fansnum", user.getFansNum());// 听粉总数
            outState.putString("mygold", user.getMyGold()); // 我的积分
            outState.putString("todaygetgold", user.getTodayGetGold()); // 今日获得积分
            outState.putString("todayothergold", user.getTodayOtherGold()); // 今日赠送积分
        }
        super.onSaveInstanceState(outState);
    }
}
