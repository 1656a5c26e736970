/*
 * Binds a user's music materials into tiles. The first tile acts as an add button; each later tile
 * shows cover, name, uploader, duration and audit state. An item's audit status picks the
 * not-passed overlay, the in-review label or neither, and its isShowDelete flag toggles an option
 * overlay. Only data tiles accept long clicks.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.JsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserMusicMaterialDetailAdapter extends BaseQuickAdapter<ChooseMusicInfoBean, BaseViewHolder> {
    public UserMusicMaterialDetailAdapter(@Nullable List<ChooseMusicInfoBean> data) {
        super(R.layout.item_user_music_material_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseMusicInfoBean item) {
        ImageView userMusicMaterialCoverIv = helper.getView(R.id.iv_user_music_material_cover);
        TextView userMusicMaterialNameTv = helper.getView(R.id.tv_user_music_material_name);
        TextView userMusicMaterialUploadTv = helper.getView(R.id.tv_user_music_material_upload);
        RelativeLayout rl = helper.getView(R.id.layout_user_music_material_option_cover);
        RelativeLayout userMusicMaterialAuditNotPassRl = helper.getView(R.id.rl_user_music_material_audit_not_pass);
        TextView musicMaterialOnAuditTv = helper.getView(R.id.tv_music_material_on_audit);

        TextView musicMaterialDurationTv = helper.getView(R.id.tv_music_material_duration);
        ImageView addIconIv = helper.getView(R.id.iv_item_add);
        RelativeLayout dataRl = helper.getView(R.id.rl_data_layout);
        // The tile at adapter position 0 is treated as the add entry. The first item's picture is
        // loaded into the add icon, with the add resource as fallback, and all data views are
        // hidden.
        if (helper.getAdapterPosition() == 0) {
            dataRl.setVisibility(View.GONE);
            addIconIv.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImage(addIconIv, item.getPicture(), R.mipmap.ic_user_music_material_add);
            helper.addOnClickListener(R.id.rl_root_music_material_detail_view);
            View rootView = helper.getView(R.id.rl_root_music_material_detail_view);
            // A recycled view may have received a long-click listener as a data tile, so it is
            // cleared here to keep the add tile from reacting to long presses.
            rootView.setOnLongClickListener(null);
            rootView.setLongClickable(false);
            // Returning here skips the audit, name, duration and data-tile listener setup below.
            return;
        }
        // Data tiles must undo the add-tile visibility, since a recycled view may have been
        // position 0 before.
        dataRl.setVisibility(View.VISIBLE);
        addIconIv.setVisibility(View.GONE);
        // Audit status 2 shows the not-passed overlay and a gray name, and 0 shows the in-review
        // label. Every other value is treated as passed and hides both.
        if (item.getAuditStatus() == 2) {
            // 审核不通过
            userMusicMaterialAuditNotPassRl.setVisibility(View.VISIBLE);
            musicMaterialOnAuditTv.setVisibility(View.GONE);
            // 更新名字颜色
            userMusicMaterialNameTv.setTextColor(AppResUtil.getColor(R.color._999999));
        } else if (item.getAuditStatus() == 0) {
            // 审核中
            userMusicMaterialAuditNotPassRl.setVisibility(View.GONE);
            musicMaterialOnAuditTv.setVisibility(View.VISIBLE);
            userMusicMaterialNameTv.setTextColor(AppResUtil.getColor(R.color._333333));
        } else {
            // 审核通过
            userMusicMaterialAuditNotPassRl.setVisibility(View.GONE);
            musicMaterialOnAuditTv.setVisibility(View.GONE);
            userMusicMaterialNameTv.setTextColor(AppResUtil.getColor(R.color._333333));
        }
        ImageLoaderUtils.displayImage(userMusicMaterialCoverIv, item.getPicture(), R.mipmap.ic_default_music_cover);

        userMusicMaterialNameTv.setText(item.getName());
        userMusicMaterialUploadTv.setText("上传者：" + item.getPublisherNickname());
        // isShowDelete decides whether the option cover over this tile is visible.
        if (item.isShowDelete()) {
            rl.setVisibility(View.VISIBLE);
        } else {
            rl.setVisibility(View.GONE);
        }
        musicMaterialDurationTv.setText(JsonUtil.getDurationFormatData(item.getDuration()));
        // Data tiles report long presses and clicks on the root, plus clicks on the delete icon,
        // to the adapter's listeners.
        helper.addOnLongClickListener(R.id.rl_root_music_material_detail_view);
        helper.addOnClickListener(R.id.rl_root_music_material_detail_view);
        helper.addOnClickListener(R.id.iv_user_music_material_detail_delete);
    }
}
