/*
 * Handles share-target clicks for AdminFragment. Each of the four view ids builds a ShareHelper
 * with the stored url and a matching forwarder, then shares a fixed picture. Results come back
 * through those forwarders to AdminFragment's shareHandler. Any other id is ignored.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.util.ShareHelper;

class AdvShareDialogListener implements ResultCallback {

    final AdminFragment fragment;
    /**
     * Second argument to every ShareHelper.getInstance call; it stays fixed for the listener's
     * lifetime.
     */
    final String url;

    AdvShareDialogListener(AdminFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onResult(int vid, Object data) {
        if (vid == R.id.dialog_advdetail_weixin_tv) {

            ShareHelper share = ShareHelper.getInstance(fragment.getActivity(), url, new WeixinShareForwarder(this));

            // All four targets share this same fixed picture, whatever the url field holds.
            String picUrl = "http://cdn.example/statics/attachment/app/erweima.png";
            share.shareToWechat(picUrl);
        }
        else if (vid == R.id.dialog_advdetail_weixin_friend_tv) {

            ShareHelper share = ShareHelper.getInstance(fragment.getActivity(), url, new WeixinFriendShareForwarder(this));

            String picUrl = "http://cdn.example/statics/attachment/app/erweima.png";
            share.shareToMoments(picUrl);
        }
        else if (vid == R.id.dialog_advdetail_qq_friend_tv) {
            ShareHelper share = ShareHelper.getInstance(fragment.getActivity(), url, new QqFriendShareForwarder(this));

            String picUrl = "http://cdn.example/statics/attachment/app/erweima.png";
            share.shareToQQ(picUrl);
        }
        else if (vid == R.id.dialog_advdetail_sina_weibo_tv) {
            ShareHelper share = ShareHelper.getInstance(fragment.getActivity(), url, new WeiboShareForwarder(this));

            String picUrl = "http://cdn.example/statics/attachment/app/erweima.png";
            share.shareToWeibo(picUrl);
        }
    }
}
