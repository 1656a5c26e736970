/*
 * Binds each QualityMaterialVideo to one grid cell of item_quality_material_video: the cover
 * image, name, use count, a collected or uncollected icon, and a selection badge. Clicks on the
 * cover, the badge and the collect icon go to the adapter's item-child click listener, which the
 * owning screen sets.
 */
package com.melvoro.aibanclient.view.adapter.video;

import android.view.View;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.video.QualityMaterialVideo;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 精品素材视频宫格(SimpleQualityVideoListFragment): 封面、名称、使用人数、收藏和选中标识;
 * 封面、选中和收藏图标各自回调子控件点击
 */
public class QualityMaterialVideoAdapter extends BaseQuickAdapter<QualityMaterialVideo, BaseViewHolder> {

    public QualityMaterialVideoAdapter() {
        super(R.layout.item_quality_material_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, QualityMaterialVideo item) {
        ImageLoaderUtils.displayImage((ImageView) helper.getView(R.id.quality_material_video_mask_iv), item.getCoverPath());
        helper.setText(R.id.quality_material_video_name_tv, item.videoName);
        helper.setText(R.id.quality_material_video_use_count_tv, item.getUserUseCount());

        ImageView collectIv = helper.getView(R.id.quality_material_video_collect_status_iv);
        collectIv.setImageResource(item.isUserCollect() ? R.mipmap.ic_hot_voice_detail_collected : R.mipmap.ic_hot_voice_detail_uncollect);

        ImageView selectedIv = helper.getView(R.id.quality_material_video_selected_iv);
        // Both branches set the background and the image because recycled views keep whatever the
        // previous item set; setImageResource(0) clears the check mark.
        if (item.isSelected) {
            selectedIv.setBackgroundResource(R.drawable.bg_local_video_selected);
            selectedIv.setImageResource(R.mipmap.ic_confirm);
        } else {
            selectedIv.setBackgroundResource(R.drawable.bg_local_video_unselected);
            selectedIv.setImageResource(0);
        }
        // The badge is made visible on every bind, so an earlier hide cannot carry over to a
        // recycled cell.
        selectedIv.setVisibility(View.VISIBLE);

        // Each registered id is passed with its position to the adapter's
        // OnItemChildClickListener, which tells cover, badge and collect clicks apart by view id.
        helper.addOnClickListener(R.id.quality_material_video_mask_iv);
        helper.addOnClickListener(R.id.quality_material_video_selected_iv);
        helper.addOnClickListener(R.id.quality_material_video_collect_status_iv);
    }
}
