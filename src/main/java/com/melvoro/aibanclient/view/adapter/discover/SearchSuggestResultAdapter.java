/*
 * Shows each search suggestion's key text in one row and passes taps on the row's root layout to
 * the adapter's item-child click listener.
 */
package com.melvoro.aibanclient.view.adapter.discover;

import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchSuggest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchSuggestResultAdapter extends BaseQuickAdapter<ResponseSearchSuggest,BaseViewHolder> {

    public SearchSuggestResultAdapter() {
        // Rows use item_suggest_info, which must contain both suggest_info_tv and
        // suggest_info_root_cl.
        super(R.layout.item_suggest_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseSearchSuggest item) {
        TextView tvInfo = helper.getView(R.id.suggest_info_tv);
        tvInfo.setText(item.key);
        helper.addOnClickListener(R.id.suggest_info_root_cl);
    }
}
