/*
 * Lists regions by name, with a "more" arrow on entries whose hasNext flag is set. Each row
 * container is registered for child clicks.
 */
package com.melvoro.aibanclient.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.CountryBean;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectCountryAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {
    public SelectCountryAdapter() {
        super(R.layout.item_select_country);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryBean item) {
        TextView textView = helper.getView(R.id.tv_region);
        textView.setText(item.getName());
        // Logs the name on every bind, so a scroll produces one log line per row drawn.
        LogUtil.d(TAG, "name = " + item.getName());
        ImageView more = helper.getView(R.id.iv_more);
        // The arrow is GONE for entries without a next level, so the row takes its full width.
        more.setVisibility(item.isHasNext() ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.item_country);
    }


}
