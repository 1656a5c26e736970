/*
 * Binds one video item of a horizontal strip. It loads the cover picture and registers the delete
 * and cover views for child-click events, which reach the owning adapter's
 * OnItemChildClickListener together with the item position.
 */
package com.melvoro.aibanclient.discover.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscoverVideoRecyclerViewAdapter extends BaseQuickAdapter<SubscribeVideoBean, BaseViewHolder> {

    public DiscoverVideoRecyclerViewAdapter(@Nullable List<SubscribeVideoBean> data) {
        // Each row inflates item_user_video_material, and the given list becomes the data that
        // convert binds and that getData returns in the click callbacks.
        super(R.layout.item_user_video_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeVideoBean item) {

        ImageView iv_cover = helper.getView(R.id.iv_video_material_cover);
        TextView tv_count_use = helper.getView(R.id.tv_video_material_count_use);
        TextView tv_name = helper.getView(R.id.tv_video_material_name);
        RelativeLayout rl_delete_parent = helper.getView(R.id.rl_delete_layout);
        ImageView iv_delete = helper.getView(R.id.iv_video_material_delete);

        // The cover comes from the bean's picture path, and the default material cover resource is
        // handed to the loader alongside it.
        ImageLoaderUtils.displayImage(iv_cover, item.getPicturePath(), R.mipmap.ic_default_user_video_material_cover);

        // Taps on the delete icon and on the cover both reach the OnItemChildClickListener set on
        // this adapter, where the two are told apart by view id.
        helper.addOnClickListener(R.id.iv_video_material_delete);
        helper.addOnClickListener(R.id.iv_video_material_cover);
    }
}
