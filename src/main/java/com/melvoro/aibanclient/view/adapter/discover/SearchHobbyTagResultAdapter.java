/*
 * Binds each hobby-tag search result to a row with its name, a creator line built from the
 * creator's nickname, and a subscribe button whose look follows the item's subscribe flag. The row
 * root and the button are registered as child-click targets, so taps reach the adapter's
 * item-child click listener and are not handled in this class.
 */
package com.melvoro.aibanclient.view.adapter.discover;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchHobbyTag;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 *
 * 搜索兴趣标签结果
 */
public class SearchHobbyTagResultAdapter extends BaseQuickAdapter<ResponseSearchHobbyTag,BaseViewHolder>{

    public SearchHobbyTagResultAdapter() {
        super(R.layout.item_hobby_tag_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseSearchHobbyTag item) {
        TextView tvNickname = helper.getView(R.id.tv_hobby_tag_result_nickname);
        tvNickname.setText(item.name);
        TextView tvSignature = helper.getView(R.id.tv_hobby_tag_result_signature);
        // creator_info_hint is used as a format string with the creator nickname as its one
        // argument.
        tvSignature.setText(String.format(mContext.getString(R.string.creator_info_hint), item.getCreateNickName()));
        ImageView ivSubscribe = helper.getView(R.id.iv_subscribe_hobby_tag_result);
        TextView tvSubscribe = helper.getView(R.id.tv_subscribe_hobby_tag_result);
        LinearLayout layoutSubscribe = helper.getView(R.id.layout_subscribe_hobby_tag_result);
        // Both branches set the background, text, text colour and icon visibility, so a recycled
        // row that showed a subscribed item is fully reset for an unsubscribed one.
        if (item.subscribe){
            layoutSubscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_d8d8d8_56dp));
            tvSubscribe.setText(mContext.getString(R.string.cancel_subscribe_hint));
            tvSubscribe.setTextColor(Color.parseColor("#999999"));
            ivSubscribe.setVisibility(View.GONE);
        }else {
            layoutSubscribe.setBackground(mContext.getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
            tvSubscribe.setText(mContext.getString(R.string.subscribe_hint));
            tvSubscribe.setTextColor(Color.parseColor("#FFFFFF"));
            ivSubscribe.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.layout_root_hobby_tag_result);
        helper.addOnClickListener(R.id.layout_subscribe_hobby_tag_result);

    }
}
