/*
 * Binds a material detail grid in which position 0 is an add tile and every later position is a
 * material cell. The add tile hides the count, name, badges and delete overlay, loads its image
 * with the add icon as placeholder, and forwards only cover taps. Each other cell shows the cover,
 * the name, a use count when approved, the delete overlay according to the item flag, and the
 * review badges. It forwards cover taps, cover long presses and delete taps.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.UserVideoMaterialBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * description: 个人素材详情列表
 */

public class UserVideoMaterialDetailAdapter extends BaseQuickAdapter<UserVideoMaterialBean, BaseViewHolder> {

    public UserVideoMaterialDetailAdapter(@Nullable List<UserVideoMaterialBean> data) {
        super(R.layout.item_user_video_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideoMaterialBean item) {
        ImageView ivCover = helper.getView(R.id.iv_video_material_cover);
        TextView tvUseCount = helper.getView(R.id.tv_video_material_count_use);
        TextView tvTime = helper.getView(R.id.tv_video_material_name);
        RelativeLayout rlDelete = helper.getView(R.id.rl_delete_layout);
        ImageView ivDelete = helper.getView(R.id.iv_video_material_delete);
        LinearLayout llDeleteContainer = helper.getView(R.id.ll_video_material_audit_failed);
        TextView tvOnAudit = helper.getView(R.id.tv_video_material_on_audit);
        TextView tvRefuse = helper.getView(R.id.tv_video_material_refuse_reason);

        // The add tile is chosen by adapter position, so the item at index 0 of the data is used
        // only for the tile's picture path. A header view would shift positions and change which
        // row becomes the tile.
        if (helper.getAdapterPosition() == 0) {
            tvUseCount.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            tvOnAudit.setVisibility(View.GONE);
            llDeleteContainer.setVisibility(View.GONE);
            rlDelete.setVisibility(View.GONE);
            ImageLoaderUtils.displayImage(ivCover, item.getPicturePath(), R.mipmap.ic_user_video_material_add);
            // Only a click is registered here, so long presses and the delete icon get no listener
            // on the add tile.
            helper.addOnClickListener(R.id.iv_video_material_cover);
        } else {
            ivCover.setVisibility(View.VISIBLE);

            // The use count appears only for status 1. It fills the count_user string resource as
            // a format with the item's use count.
            if (item.getAuditStatus() == 1) {
                tvUseCount.setVisibility(View.VISIBLE);
                tvUseCount.setText(String.format(AppResUtil.getResString(R.string.count_user), item.getCountUse()));
            } else {
                tvUseCount.setVisibility(View.GONE);
            }

            tvTime.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImage(ivCover, item.getPicturePath(), R.mipmap.ic_default_user_video_material_cover);
            tvTime.setText(item.getVideoName());
            rlDelete.setVisibility(View.GONE);

            // This check overrides the hide just above and alone decides whether the overlay
            // shows.
            if (item.isShowDelete()) {
                rlDelete.setVisibility(View.VISIBLE);
            } else {
                rlDelete.setVisibility(View.GONE);
            }

            // Every branch sets both badges, so a cell recycled from the add tile or from another
            // status is reset.
            if (item.getAuditStatus() == 2) {
                llDeleteContainer.setVisibility(View.VISIBLE);
                tvOnAudit.setVisibility(View.GONE);
                tvRefuse.setText(item.getReason());
            } else if (item.getAuditStatus() == 0) {
                llDeleteContainer.setVisibility(View.GONE);
                tvOnAudit.setVisibility(View.VISIBLE);
            } else {
                tvOnAudit.setVisibility(View.GONE);
                llDeleteContainer.setVisibility(View.GONE);
            }

            helper.addOnClickListener(R.id.iv_video_material_delete);
            helper.addOnClickListener(R.id.iv_video_material_cover);
            helper.addOnLongClickListener(R.id.iv_video_material_cover);
        }
    }
}
