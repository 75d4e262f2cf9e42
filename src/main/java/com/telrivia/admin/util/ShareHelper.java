/*
 * Shares an invitation to one of four social platforms through ShareSDK. Each share method builds
 * a link carrying friendId and the current time in milliseconds, fills that platform's ShareParams
 * with the app name, a fixed text and the image URL, registers this helper as the listener and
 * calls share. The three outcome methods turn the result into codes for the callback.
 */
package com.telrivia.admin.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telrivia.admin.R;

import java.util.HashMap;

/**
 * Each helper is the action listener of the platform it shares to, so a share's result arrives at
 * the callback that helper was made with.
 */
public class ShareHelper implements PlatformActionListener {

    /**
     * Concatenated into every link as the friendid parameter; a null value ends up as the text
     * "null".
     */
    private String friendId;
    private Context context;
    /**
     * May be null, in which case the outcome methods report nothing.
     */
    private ShareCallback callback;

    public ShareHelper(Context context, String friendId, ShareCallback callback) {
        this.context = context;
        this.friendId = friendId;
        this.callback = callback;
    }

    /**
     * A new helper on every call, with this call's context, friendId and callback.
     */
    public static ShareHelper getInstance(Context context, String friendId, ShareCallback callback) {
        return new ShareHelper(context, friendId, callback);
    }

    /**
     * 分享给微信好友
     */
    public void shareToWechat(String imageUrl) {
        // The aa parameter is the current epoch milliseconds, so links built at different moments
        // differ.
        String targetUrl = "http://m.share.example/invite/register.html?friendid=" + friendId+"&aa="+System.currentTimeMillis();
        Wechat.ShareParams params = new Wechat.ShareParams();
        // Web page share type, so the title, text, URL and image are sent together as one shared
        // page.
        params.setShareType(Platform.SHARE_WEBPAGE);
        // 标题
        params.setTitle(context.getResources().getString(R.string.app_name));
        // 内容
        params.setText("我趣,喂一声就有钱!趣喂开启全新送钱模式,都快来下载吧!");
        // url
        params.setUrl(targetUrl);
        // 配图网络图片url
        params.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(this);
        // authorize is called before share on the same platform object, and shareToMoments and
        // shareToWeibo use the same order; shareToQQ calls share directly.
        platform.authorize();
        platform.share(params);
    }

    /**
     * 分享到朋友圈
     */
    public void shareToMoments(String imageUrl) {
        String targetUrl = "http://m.share.example/invite/register.html?friendid=" + friendId+"&aa="+System.currentTimeMillis();
        WechatMoments.ShareParams params = new WechatMoments.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        // 标题
        params.setTitle(context.getResources().getString(R.string.app_name));
        // 内容
        params.setText("我趣,喂一声就有钱!趣喂开启全新送钱模式,都快来下载吧!");
        // url
        params.setUrl(targetUrl);
        // 配图网络图片url
        params.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        platform.authorize();// 执行登录
        platform.share(params);
    }

    /**
     * 分享到新浪微博
     */
    public void shareToWeibo(String imageUrl) {
        // Weibo receives no separate URL field; the link is appended to the end of the text
        // itself.
        String shareText = "我趣,喂一声就有钱!趣喂开启全新送钱模式,都快来下载吧!http://m.share.example/invite/register.html?friendid=" + friendId+"&aa="+System.currentTimeMillis();
        SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
        params.setText(shareText);

        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);

        platform.SSOSetting(true);

        platform.setPlatformActionListener(this); // 设置分享事件回调
        platform.authorize();// 执行登录
        platform.share(params);
    }


    /**
     * 分享到QQ
     */
    public void shareToQQ(String imageUrl) {
        // For QQ the link goes into setTitleUrl rather than setUrl.
        String targetUrl = "http://m.share.example/invite/register.html?friendid=" + friendId+"&aa="+System.currentTimeMillis();
        QQ.ShareParams params = new QQ.ShareParams();
        // 标题
        params.setTitle(context.getResources().getString(R.string.app_name));
        // 内容
        params.setText("我趣,喂一声就有钱!趣喂开启全新送钱模式,都快来下载吧!");
        // 网页的连接
        params.setTitleUrl(targetUrl);
        // 将图片的连接放进去
        params.setImageUrl(imageUrl);

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        platform.share(params); // 执行图文分享
    }
    @Override
    public void onCancel(Platform platform, int action) {
        if (null != callback){
            callback.onResult(2, null);
        }
    }
    /**
     * Every outcome passes null as data, so a callback can rely only on the type code.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (null != callback){
            callback.onResult(1, null);
        }
    }
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (null != callback){
            callback.onResult(3, null);
        }
    }

    public interface ShareCallback {

        /**
         *
         * @param type
         * @param data
         * 1分享完成 2分享取消 3分享错误
         */
        public void onResult(int type, Object data);

    }

}
