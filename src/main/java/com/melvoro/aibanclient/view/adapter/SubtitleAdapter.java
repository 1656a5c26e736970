/*
 * Lists subtitle text views as rows. Each row shows the view's trimmed text and a pink or white
 * background depending on the view's select flag.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.eidtor.SubtitleTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SubtitleAdapter extends BaseQuickAdapter<SubtitleTextView, BaseViewHolder> {
    public SubtitleAdapter(@Nullable List<SubtitleTextView> data) {
        super(R.layout.item_add_subtitle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubtitleTextView item) {
        TextView textView = helper.getView(R.id.tv_subtitle);
        ConstraintLayout bgLayout = helper.getView(R.id.cl_content_add_subtitle);
        // Trimming affects only the row label; the subtitle view's own text is left unchanged.
        textView.setText(item.getText().toString().trim());
        if(item.getSelect()) {
            bgLayout.setBackgroundResource(R.drawable.bg_pink_white_corners_2dp);
        } else {
            bgLayout.setBackgroundResource(R.drawable.bg_white_corners_2dp);
        }
        // Clicks on the row body and on its delete icon both go to the adapter's child-click
        // listener. The caller tells them apart by view id.
        helper.addOnClickListener(R.id.cl_content_add_subtitle);
        helper.addOnClickListener(R.id.iv_delete_subtitle);
    }
}
