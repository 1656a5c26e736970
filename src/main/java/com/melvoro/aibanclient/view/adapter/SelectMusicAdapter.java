/*
 * Shows chosen music as rows with a frame image, a formatted play time, a name and a delete
 * button. A selected item gets a different frame background.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.MusicBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectMusicAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public SelectMusicAdapter(@Nullable List<MusicBean> data) {
        super(R.layout.item_select_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        // The frame image is loaded from framePath, with music_bg_default as the fallback image.
        ImageView ivFrame = helper.getView(R.id.iv_frame);
        //背景
        ImageLoaderUtils.displayImage(ivFrame, item.framePath, R.mipmap.music_bg_default);
        //当前展示的音乐播放时间
        TextView tvTime = helper.getView(R.id.tv_time);
        // The time value is parsed to a long and formatted by TimeUtil.
        tvTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(item.time)));
        //音乐名
        ((TextView) helper.getView(R.id.tv_music_name)).setText(item.name);
        // The selected item gets the bg_pink_cacaca background behind the frame; every other item
        // is reset to white, so recycled rows don't keep an old highlight.
        if (item.isSelect) {
            ivFrame.setBackgroundResource(R.drawable.bg_pink_cacaca);
        } else {
            ivFrame.setBackgroundResource(R.color.white);
        }
        // Only the delete button is registered as a child click; the row itself is not.
        helper.addOnClickListener(R.id.iv_delete_music);
    }
}
