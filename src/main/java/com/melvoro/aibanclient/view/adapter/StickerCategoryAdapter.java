/*
 * Binds sticker categories to tiles showing each category's name and its cover picture, loaded
 * through ImageLoaderUtils.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StickerCategoryAdapter extends BaseQuickAdapter<RemoteClassifyData, BaseViewHolder> {
    public StickerCategoryAdapter(@Nullable List<RemoteClassifyData> data) {
        super(R.layout.item_sticker_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteClassifyData item) {
        // 设置类别名字
        helper.setText(R.id.tv_type, item.name);
        // 更新类别图标
        ImageView typeImg = helper.getView(R.id.iv_type_icon);
        // The avatar placeholder resource is passed as the fallback image for a category cover
        // that cannot be shown.
        ImageLoaderUtils.displayImage(typeImg, item.coverPicture, R.mipmap.ic_avater_moren);
    }
}
