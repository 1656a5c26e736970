/*
 * Binds each classify cell to its data: the cover image, with a default mask image as placeholder,
 * and the classify name. Clicks on the whole cell go to the adapter's item-child click listener,
 * so the host handles them through the adapter's child-click callback.
 */
package com.melvoro.aibanclient.view.adapter.video;

import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 精品素材的分类宫格(QualityVideoMaterialFragment): 分类封面和名称, 点击整格回调子控件点击
 */
public class VideoMaterialClassifyAdapter extends BaseQuickAdapter<RemoteClassifyData, BaseViewHolder> {

    public VideoMaterialClassifyAdapter() {
        super(R.layout.item_video_material_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteClassifyData item) {
        // The default mask resource is what displayImage falls back to when the cover cannot be
        // shown.
        ImageLoaderUtils.displayImage((ImageView) helper.getView(R.id.iv_video_material_classify), item.coverPicture, R.mipmap.ic_default_material_mask);
        helper.setText(R.id.tv_video_material_classify, item.name);
        // Registering the cell's root layout as a child view is what makes the host's
        // OnItemChildClickListener fire for a tap anywhere in the cell.
        helper.addOnClickListener(R.id.layout_video_material_classify);
    }
}
