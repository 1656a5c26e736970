/*
 * Binds one subscribed-music row. It shows the cover image from the bean's picture with a default
 * cover resource, the track name as the title, and the publisher nickname after a fixed uploader
 * label. Only the cover is registered for child clicks, so the host's OnItemChildClickListener
 * sees cover taps with the row position.
 */
package com.melvoro.aibanclient.discover.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.discover.model.bean.MusicDataBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 *
 * 订阅-音乐适配器
 *
 */
public class MusicContentAdapter extends BaseQuickAdapter<MusicDataBean, BaseViewHolder> {

    public MusicContentAdapter(@Nullable List<MusicDataBean> data) {
        // Rows inflate item_discover_subscribe_music.
        super(R.layout.item_discover_subscribe_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicDataBean item) {

        ImageView iv_subscribe_music_cover = helper.getView(R.id.iv_subscribe_music_item_cover);
        TextView tv_subsribe_music_title = helper.getView(R.id.tv_subsribe_music_item_title);
        TextView tv_subsribe_music_upload_author = helper.getView(R.id.tv_subsribe_music_item_upload_author);

        ImageLoaderUtils.displayImage(iv_subscribe_music_cover,item.getPicture(), R.mipmap.ic_discover_subscribe_music_more_default_cover);
        tv_subsribe_music_title.setText(item.getName());
        // The label and the nickname are joined by string concatenation, so a null nickname shows
        // as the text null after the label.
        tv_subsribe_music_upload_author.setText("上传者："+item.getPublisherNickname());

        helper.addOnClickListener(R.id.iv_subscribe_music_item_cover);
    }
}
