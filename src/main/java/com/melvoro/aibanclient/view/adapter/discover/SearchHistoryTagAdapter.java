/*
 * Supplies the tag views for a flow layout of search-history strings, one inflated TextView per
 * list entry.
 */
package com.melvoro.aibanclient.view.adapter.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索历史记录
 */
public class SearchHistoryTagAdapter extends TagAdapter<String> {

    public SearchHistoryTagAdapter(List<String> historyList){
        super(historyList);
    }

    @Override
    public View getView(FlowLayout parent, int position, String o) {
        // Inflating with attachToRoot false uses the parent only for layout params and leaves
        // adding the view to the flow layout.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_tv, parent, false);
        tv.setText(o);
        return tv;
    }
}
