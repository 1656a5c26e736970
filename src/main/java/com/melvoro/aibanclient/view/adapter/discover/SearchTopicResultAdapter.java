/*
 * Binds each topic search result to a row with its name, its realRemark text, and a subscribe
 * button styled by the item's subscribe flag. Taps on the row root and on the button are not
 * handled here: both ids are registered so the adapter's item-child click listener receives them.
 */
package com.melvoro.aibanclient.view.adapter.discover;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchTopic;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 搜索话题结果
 */
public class SearchTopicResultAdapter extends BaseQuickAdapter<ResponseSearchTopic,BaseViewHolder>{

    public SearchTopicResultAdapter() {
        super(R.layout.item_topic_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseSearchTopic item) {
        TextView tvNickName = helper.getView(R.id.tv_topic_result_nickname);
        tvNickName.setText(item.name);
        TextView tvSignature = helper.getView(R.id.tv_topic_result_signature);
        // The second line shows realRemark as it is, with no format string applied.
        tvSignature.setText(item.realRemark);
        ImageView ivSubscribe = helper.getView(R.id.iv_subscribe_topic_result);
        TextView tvSubscribe = helper.getView(R.id.tv_subscribe_topic_result);
        LinearLayout layoutSubscribe = helper.getView(R.id.layout_subscribe_topic_result);
        // Every styled property is set in both branches, so recycled rows never keep the previous
        // item's button state.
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
        // Registering both ids lets the listener tell a tap on the row from a subscribe toggle by
        // the clicked view id.
        helper.addOnClickListener(R.id.layout_root_topic_result);
        helper.addOnClickListener(R.id.layout_subscribe_topic_result);
    }
}
