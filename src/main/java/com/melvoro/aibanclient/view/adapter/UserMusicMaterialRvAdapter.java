/*
 * Binds each music material item into an item_user_music_material row showing cover, name,
 * uploader, formatted duration, a review badge and an optional delete overlay. BaseQuickAdapter
 * calls convert for each row as it is bound, and convert only writes view state. A tap on the row
 * root or the delete icon, and a long press on the root, go to the item-child listeners that the
 * owning screen sets on the adapter.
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

/**
 * 个人中心音乐素材列表 adapter
 */

public class UserMusicMaterialRvAdapter extends BaseQuickAdapter<ChooseMusicInfoBean, BaseViewHolder> {
    public UserMusicMaterialRvAdapter(@Nullable List<ChooseMusicInfoBean> data) {
        super(R.layout.item_user_music_material, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChooseMusicInfoBean item) {
        ImageView ivCover = baseViewHolder.getView(R.id.iv_user_music_material_cover);
        TextView tvName = baseViewHolder.getView(R.id.tv_user_music_material_name);
        TextView tvUpload = baseViewHolder.getView(R.id.tv_user_music_material_upload);
        RelativeLayout rlDelete = baseViewHolder.getView(R.id.layout_user_music_material_option_cover);
        RelativeLayout auditFailed = baseViewHolder.getView(R.id.rl_user_music_material_audit_not_pass);
        TextView onAudit = baseViewHolder.getView(R.id.tv_music_material_on_audit);
        TextView duration = baseViewHolder.getView(R.id.tv_music_material_duration);

        //判断审核状态
        if(item.getAuditStatus() == 2){
            auditFailed.setVisibility(View.VISIBLE);
            onAudit.setVisibility(View.GONE);
            tvName.setTextColor(AppResUtil.getColor(R.color._999999));
        }else if(item.getAuditStatus() == 0){
            auditFailed.setVisibility(View.GONE);
            onAudit.setVisibility(View.VISIBLE);
            tvName.setTextColor(AppResUtil.getColor(R.color._333333));
        }else{
            auditFailed.setVisibility(View.GONE);
            onAudit.setVisibility(View.GONE);
            tvName.setTextColor(AppResUtil.getColor(R.color._333333));
        }

        ImageLoaderUtils.displayImage(ivCover,item.getPicture(),R.mipmap.ic_default_music_cover);
        tvName.setText(item.getName());
        tvUpload.setText("上传者：" + item.getPublisherNickname());

        // The overlay follows a per-item flag, so a change to isShowDelete appears only after the
        // row is bound again.
        if(item.isShowDelete()){
            rlDelete.setVisibility(View.VISIBLE);
        }else{
            rlDelete.setVisibility(View.GONE);
        }

        duration.setText(JsonUtil.getDurationFormatData(item.getDuration()));

        // The root gets both a long-click and a click registration, so a press reaches the
        // item-child click listener and a long press reaches the item-child long-click listener.
        baseViewHolder.addOnLongClickListener(R.id.rl_root_music_material_view);
        baseViewHolder.addOnClickListener(R.id.rl_root_music_material_view);       //视图点击事件
        baseViewHolder.addOnClickListener(R.id.iv_user_music_material_delete);
    }
}
