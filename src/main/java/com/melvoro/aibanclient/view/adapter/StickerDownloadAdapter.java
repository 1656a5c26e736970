/*
 * Binds stickers to grid cells that show the sticker image, a selection mark and a download icon.
 * Each cell's state is taken entirely from the StickerBean flags on every bind.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.StickerBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StickerDownloadAdapter extends BaseQuickAdapter<StickerBean, BaseViewHolder> {
    public StickerDownloadAdapter(@Nullable List<StickerBean> data) {
        super(R.layout.item_download_sticker, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerBean item) {
        // 更新贴纸图片
        // 根据下载状态 更新用户界面
        ImageView sticker = helper.getView(R.id.iv_sticker);

        // TextUtils.isEmpty treats both null and "" as empty. A sticker with a local download path
        // shows that file; otherwise the remote path from getPath is loaded.
        if (TextUtils.isEmpty(item.getDownloadFileAbsolutePath())){
            ImageLoaderUtils.displayImage(sticker, item.getPath(), R.mipmap.ic_avater_moren);
        }else {
            ImageLoaderUtils.displayImage(sticker, item.getDownloadFileAbsolutePath(), R.mipmap.ic_avater_moren);
        }

        // 更新选择状态
        ImageView isCheck = helper.getView(R.id.iv_select_sticker);
        // Both the background and the image are set in each branch, so a recycled cell never keeps
        // the check mark of a previously selected sticker.
        if (item.isSelected()) {
            isCheck.setBackgroundResource(R.drawable.bg_pink_oval);
            isCheck.setImageResource(R.mipmap.login_icon_gou);
        } else {
            isCheck.setBackgroundResource(R.drawable.bg_80000000_oval);
            isCheck.setImageDrawable(null);
        }

        //更新下载状态
        ImageView isDownload = helper.getView(R.id.iv_download);
        // The download icon shows only for stickers not yet downloaded.
        isDownload.setVisibility(item.isDownloaded() ? View.GONE : View.VISIBLE);
    }
}
