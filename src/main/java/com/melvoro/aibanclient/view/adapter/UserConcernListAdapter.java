/*
 * Binds followed users to rows with avatar, nickname, signature and a follow-state button. Missing
 * nickname, signature or avatar fall back to defaults. The reciprocal code picks one of three
 * button looks. Taps on the button, the avatar and the row root all go to the adapter's
 * child-click listener.
 */
package com.melvoro.aibanclient.view.adapter;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.bean.UserSimpleBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserConcernListAdapter extends BaseQuickAdapter<UserSimpleBean, BaseViewHolder> {

    public UserConcernListAdapter(@Nullable List<UserSimpleBean> data) {
        super(R.layout.item_concerned_recycler, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserSimpleBean item) {
        ImageView userIcon = helper.getView(R.id.iv_more_item_round_avatar);
        TextView userNickName = helper.getView(R.id.tv_more_item_nickname);
        TextView userInfo = helper.getView(R.id.tv_more_item_signature);
        LinearLayout userState = helper.getView(R.id.layout_my_concern_follow);
        ImageView userStateIcon = helper.getView(R.id.iv_my_concern_follow);
        TextView userStateText = helper.getView(R.id.tv_my_concern_follow);

        // Only a non-empty address starting with "http", which also matches "https", is loaded.
        // Anything else shows the default avatar directly.
        if (!TextUtils.isEmpty(item.getHeadPortrait()) && item.getHeadPortrait().startsWith("http")) {
            ImageLoaderUtils.displayImage(userIcon, item.getHeadPortrait(), R.mipmap.ic_my_concern_avatar_default);
        } else {
            userIcon.setImageResource(R.mipmap.ic_my_concern_avatar_default);
        }

        if (TextUtils.isEmpty(item.getNickname())) {
            // With no nickname, a fixed prefix joined to the user's id is shown instead.
            userNickName.setText("扮友" + item.getUserMelvoroId());
        } else {
            userNickName.setText(item.getNickname());
        }

        if (TextUtils.isEmpty(item.getUserRemark())) {
            // An empty remark shows a fixed placeholder signature.
            userInfo.setText("本宝宝还没有想好");
        } else {
            userInfo.setText(item.getUserRemark());
        }

        //一个绑定三中状态
        if (1 == item.getReciprocal()) {
            userState.setBackgroundResource(R.drawable.bg_my_concern_followed_layout);
            userStateIcon.setVisibility(View.GONE);
            userStateText.setVisibility(View.VISIBLE);
            userStateText.setText("已关注");
            // Context.getColor(int) exists only from API 23 (M), so older devices fall back to
            // Color.GRAY.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                userStateText.setTextColor(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getColor(R.color._999999));
            } else {
                userStateText.setTextColor(Color.GRAY);
            }
        } else if (item.getReciprocal() == 0) {
            userState.setBackgroundResource(R.drawable.bg_my_concern_unfollow_layout);
            userStateIcon.setVisibility(View.VISIBLE);
            userStateText.setVisibility(View.VISIBLE);
            userStateText.setText("关注");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                userStateText.setTextColor(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getColor(R.color._FFFFFF));
            } else {
                // Below API 23, the unfollowed text also falls back to gray rather than white.
                userStateText.setTextColor(Color.GRAY);
            }
        } else if (2 == item.getReciprocal()) {
            // Code 2 hides both the icon and the text, so the background image alone carries the
            // mutual-follow state.
            userState.setBackgroundResource(R.mipmap.ic_my_concern_follow_each_other);
            userStateIcon.setVisibility(View.GONE);
            userStateText.setVisibility(View.GONE);
        }

        // Three views report clicks: the follow button, the avatar and the whole row, which the
        // caller tells apart by id.
        helper.addOnClickListener(R.id.layout_my_concern_follow);
        helper.addOnClickListener(R.id.iv_more_item_round_avatar);
        helper.addOnClickListener(R.id.layout_root_my_concern);
    }
}
