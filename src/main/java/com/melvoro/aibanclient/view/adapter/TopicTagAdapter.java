/*
 * Binds topic tags to rows showing the tag name and its use count, and reports taps on the row
 * root through the adapter's child-click listener.
 */
package com.melvoro.aibanclient.view.adapter;

import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TopicTagAdapter extends BaseQuickAdapter<TopicInfo.SimpleInfo, BaseViewHolder> {
    public TopicTagAdapter() {
        // Starts with no initial list; only the item layout is given.
        super(R.layout.item_topic_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfo.SimpleInfo item) {
        TextView topic_tag_tv = helper.getView(R.id.topic_tag_tv);
        TextView topic_tag_uses_counts_tv = helper.getView(R.id.topic_tag_uses_counts_tv);
        topic_tag_tv.setText(item.name);

        // The raw count is passed through StringUtils.recognizeCountNumber before it is shown.
        topic_tag_uses_counts_tv.setText(StringUtils.recognizeCountNumber(item.count));
        helper.addOnClickListener(R.id.topic_tag_root_cl);
    }
}
