/*
 * Shows prop category titles as clickable text. Each title is colored with one of two color
 * resources depending on its isSelected flag, and taps on the text are registered as child clicks.
 */
package com.melvoro.aibanclient.view.adapter;

import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolKindTitleItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PropToolKindTitleAdapter extends BaseQuickAdapter<PropToolKindTitleItem, BaseViewHolder> {
    public PropToolKindTitleAdapter() {
        super(R.layout.item_prop_tool_kind_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropToolKindTitleItem item) {
        helper.addOnClickListener(R.id.tv_content);
        TextView contentTv = helper.getView(R.id.tv_content);
        contentTv.setText(item.kindTitle);
        // The color comes only from the item's flag, so a change of selection shows up after the
        // row is rebound.
        contentTv.setTextColor(mContext.getResources().getColor(item.isSelected ? R.color._FA628F : R.color._333333));
    }

}
