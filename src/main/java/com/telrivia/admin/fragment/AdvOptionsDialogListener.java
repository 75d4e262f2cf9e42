/*
 * Dispatches clicks from the ad options dialog. Each share entry clears the share button's
 * selection, builds a ShareHelper for this member with a forwarder for that target, and shares the
 * ad image URL. The forwarders reach the fragment through this listener's fragment field to post
 * results to its shareHandler. The dialog's own button only clears the selection.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.util.ShareHelper;

class AdvOptionsDialogListener implements ResultCallback {

    final AdvDetailFragment fragment;
    /**
     * Member whose id goes to every ShareHelper.getInstance call.
     */
    final MemberInfo user;

    AdvOptionsDialogListener(AdvDetailFragment fragment, MemberInfo user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onResult(int vid, Object data) {
        if (vid == R.id.dialog_advdetail_weixin_tv) {
            // The selection is cleared before the share starts, so the button resets however the
            // share turns out.
            fragment.shareButton.setSelected(false);
            // user must be non-null, since getMemberId is called unchecked. Each platform gets a
            // new forwarder, and the ad's picture (atturl) is passed to the share call.
            ShareHelper share = ShareHelper.getInstance(fragment.getActivity(), user.getMemberId(), new AdvOptionsWeixinForwarder(this));

            share.shareToWechat(fragment.advInfo.getImageUrl());
        }
        else if (vid == R.id.dialog_advdetail_weixin_friend_tv) {
            fragment.shareButton.setSelected(false);
            ShareHelper share = ShareHelper.getInstance(fragment.getActivity(), user.getMemberId(), new AdvOptionsWeixinFriendForwarder(this));

            share.shareToMoments(fragment.advInfo.getImageUrl());
        }
        else if (vid == R.id.dialog_advdetail_qq_friend_tv){
            fragment.shareButton.setSelected(false);
            ShareHelper share = ShareHelper.getInstance(fragment.getActivity(), user.getMemberId(), new AdvOptionsQqForwarder(this));

            share.shareToQQ(fragment.advInfo.getImageUrl());
        }
        else if (vid == R.id.dialog_advdetail_sina_weibo_tv){
            fragment.shareButton.setSelected(false);
            ShareHelper share = ShareHelper.getInstance(fragment.getActivity(), user.getMemberId(), new AdvOptionsWeiboForwarder(this));

            share.shareToWeibo(fragment.advInfo.getImageUrl());
        }
        else if (vid == R.id.dialog_advdetail_btn) {
            // Shares nothing; it only resets the share button.
            fragment.shareButton.setSelected(false);
        }
    }
}
