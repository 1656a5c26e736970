/*
 * Binds video material items into item_user_video_material cells showing the cover, the name, a
 * use count when approved, a delete overlay and review badges. Position 6 is drawn as an empty
 * slot: the cover goes invisible so the cell keeps its size, and the name and count are hidden.
 * The delete and review-status blocks below still run for every position, position 6 included.
 * Cover taps, cover long presses and delete taps are forwarded to the item-child listeners.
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
 * 个人	列表素材
 */

public class UserVideoMaterialAdapter extends BaseQuickAdapter<UserVideoMaterialBean, BaseViewHolder> {

    public UserVideoMaterialAdapter(@Nullable List<UserVideoMaterialBean> data) {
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

        // getAdapterPosition includes any header rows the adapter holds. It returns -1
        // (NO_POSITION) while the holder has no position, and that case takes the normal branch.
        if (helper.getAdapterPosition() != 6) {
            ivCover.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImage(ivCover, item.getPicturePath(), R.mipmap.ic_default_user_video_material_cover);

            // The use count appears only for status 1. It is built by using the count_user string
            // resource as a format and passing the item's use count.
            if (item.getAuditStatus() == 1) {
                tvUseCount.setVisibility(View.VISIBLE);
                tvUseCount.setText(String.format(AppResUtil.getResString(R.string.count_user), item.getCountUse()));
            } else {
                tvUseCount.setVisibility(View.GONE);
            }

            tvTime.setText(item.getVideoName());
            // This hide is overridden by the isShowDelete check that follows, which decides the
            // overlay for every position.
            rlDelete.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.INVISIBLE);
            tvUseCount.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        }

        if (item.isShowDelete()) {
            rlDelete.setVisibility(View.VISIBLE);
        } else {
            rlDelete.setVisibility(View.GONE);
        }

        // Status 2 shows the failed container with the reason text, status 0 shows the on-audit
        // label, and any other status hides both.
        if (item.getAuditStatus() == 2) {
            llDeleteContainer.setVisibility(View.VISIBLE);
            tvOnAudit.setVisibility(View.GONE);
            tvRefuse.setText(item.getReason());
        } else if (item.getAuditStatus() == 0) {
            llDeleteContainer.setVisibility(View.GONE);
            tvOnAudit.setVisibility(View.VISIBLE);
        } else {
            llDeleteContainer.setVisibility(View.GONE);
            tvOnAudit.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.iv_video_material_delete);
        helper.addOnClickListener(R.id.iv_video_material_cover);
        helper.addOnLongClickListener(R.id.iv_video_material_cover);
    }
}
