/*
 * Draws a row of music progress bars, each sized by its bean's width and height and drawn with one
 * of two drawables depending on whether that segment has been played.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.MusicProgressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MusicProgressAdapter extends BaseQuickAdapter<MusicProgressBean, BaseViewHolder> {
    public MusicProgressAdapter(@Nullable List<MusicProgressBean> data) {
        super(R.layout.item_music_progress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicProgressBean bean) {
        //进度展示
        ImageView ivProgress = (ImageView) helper.itemView.findViewById(R.id.iv_music_progress);
        // The bar's existing layout params are reused and overwritten, so each bean sets its own
        // bar size in pixels.
        ViewGroup.LayoutParams layoutParams = ivProgress.getLayoutParams();
        layoutParams.width = bean.width;
        layoutParams.height = bean.height;
        ivProgress.setLayoutParams(layoutParams);
        ivProgress.setImageResource(bean.isPlayed ?
                R.drawable.ic_pink_music_progress :
                R.drawable.ic_gary_music_progress);
    }
}
