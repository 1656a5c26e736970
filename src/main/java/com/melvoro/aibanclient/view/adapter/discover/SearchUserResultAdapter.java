/*
 * Binds each user search result with an avatar, the nickname, a line built from the user's system
 * id, and a follow button. The button style depends on isAttention: any non-zero value shows the
 * followed state, and zero shows the follow prompt. The row root and button ids are registered for
 * child clicks, so the owning screen handles navigation and follow toggling.
 */
package com.melvoro.aibanclient.view.adapter.discover;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchUser;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 搜索人员结果
 */
public class SearchUserResultAdapter extends BaseQuickAdapter<ResponseSearchUser,BaseViewHolder>{

    public SearchUserResultAdapter() {
        super(R.layout.item_user_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseSearchUser item) {
        RoundedImageView riv = helper.getView(R.id.iv_user_result_avatar);
        // ic_my_concern_avatar_default is passed to ImageLoaderUtils as the default image resource
        // for the avatar.
        ImageLoaderUtils.displayImage(riv, item.headPortrait, R.mipmap.ic_my_concern_avatar_default);

        TextView tvNickname = helper.getView(R.id.tv_user_result_nickname);
        tvNickname.setText(item.nickname);
        TextView tvSignature = helper.getView(R.id.tv_user_result_signature);
        // melvoro_system_id_hint is a format string taking systemId as its single argument.
        tvSignature.setText(String.format(mContext.getString(R.string.melvoro_system_id_hint), item.systemId));
        ImageView ivFollow = helper.getView(R.id.iv_my_concern_follow);
        TextView tvFollow = helper.getView(R.id.tv_my_concern_follow);
        LinearLayout layoutFollow = helper.getView(R.id.layout_my_concern_follow);
        // The test is != 0 rather than == 1, so other values also count as followed; for example,
        // isAttention 2 shows has_been_follow with the icon hidden.
        if (item.isAttention != 0){
            layoutFollow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_d8d8d8_56dp));
            tvFollow.setText(mContext.getString(R.string.has_been_follow));
            tvFollow.setTextColor(Color.parseColor("#999999"));
            ivFollow.setVisibility(View.GONE);
        }else {
            layoutFollow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
            tvFollow.setText(mContext.getString(R.string.follow));
            tvFollow.setTextColor(Color.parseColor("#FFFFFF"));
            ivFollow.setVisibility(View.VISIBLE);
        }

        // Both ids are reported to the item-child click listener, and the screen tells them apart
        // by view id.
        helper.addOnClickListener(R.id.layout_root_user);
        helper.addOnClickListener(R.id.layout_my_concern_follow);

    }
}
