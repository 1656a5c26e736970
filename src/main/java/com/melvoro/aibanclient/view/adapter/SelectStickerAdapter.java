/*
 * Lists stickers in an editor picker. Each item is itself a StickerImageView, whose file path
 * supplies the thumbnail and whose select flag switches the background between a highlighted
 * stroke and white. The delete button is registered for child clicks.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.custom.eidtor.StickerImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectStickerAdapter extends BaseQuickAdapter<StickerImageView, BaseViewHolder> {
    public SelectStickerAdapter(@Nullable List<StickerImageView> data) {
        super(R.layout.item_select_sticker, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerImageView item) {
        // Logs the item on every bind.
        LogUtil.d(TAG, "item = " + item);
        // 贴图
        ImageView sticker = helper.getView(R.id.iv_sticker);
        // 背景
        View background = helper.getView(R.id.view_bg_sticker);

        //设置贴图
        ImageLoaderUtils.displayImage(sticker, item.getFilePath());
        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        if (item.getSelect()) {
            background.setBackgroundResource(R.drawable.bg_pink_80fee0e9_stroke);
        } else {
            background.setBackgroundResource(R.color.white);
        }

        helper.addOnClickListener(R.id.iv_delete_sticker);
    }
}
