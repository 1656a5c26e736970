/*
 * Binds classify tags as selectable chips. Each chip shows the tag name and a selected or
 * unselected background taken from the item's isMarked flag.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UploadEditClassifyAdapter extends BaseQuickAdapter<RemoteClassifyData, BaseViewHolder> {

    public UploadEditClassifyAdapter(@Nullable List<RemoteClassifyData> data) {
        super(R.layout.item_upload_edit_classify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteClassifyData item) {
        TextView classifyTab = helper.getView(R.id.tv_upload_edit_classify);

        classifyTab.setText(item.name);

        // Both branches set a background, so a recycled chip never keeps the previous item's
        // selected look.
        if (item.isMarked) {
            classifyTab.setBackgroundResource(R.drawable.bg_upload_edit_classify_selected);
        } else {
            classifyTab.setBackgroundResource(R.drawable.bg_upload_edit_classify_unselected);
        }

        // Taps on the chip go to the adapter's child-click listener, which can toggle isMarked
        // before the row is refreshed.
        helper.addOnClickListener(R.id.tv_upload_edit_classify);
    }
}
