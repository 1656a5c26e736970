/*
 * Binds hobby tags into a single-layout list, showing each tag's title and its use count as
 * formatted by StringUtils.recognizeCountNumber.
 */
package com.melvoro.aibanclient.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HobbyTagAdapter extends BaseQuickAdapter<HobbyTag, BaseViewHolder> {
    public HobbyTagAdapter() {
        super(R.layout.item_hobby_tag);
    }

    /**
     * The selected mark is forced to GONE on every bind, so this adapter never shows a tag as
     * selected. Only the root layout is registered for child clicks.
     */
    @Override
    protected void convert(BaseViewHolder helper, HobbyTag item) {
        ((TextView) helper.getView(R.id.hobby_tag_tv)).setText(item.title);
        ((TextView) helper.getView(R.id.hobby_tag_uses_counts_tv)).setText(StringUtils.recognizeCountNumber(item.useCount));
        ((ImageView) helper.getView(R.id.hobby_tag_selected_iv)).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.hobby_tag_root_cl);
    }
}
