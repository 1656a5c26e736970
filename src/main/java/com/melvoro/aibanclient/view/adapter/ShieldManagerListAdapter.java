/*
 * Lists blocked users, each row showing a nickname and an avatar loaded with a default placeholder
 * image.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.ShieldUserBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShieldManagerListAdapter extends BaseQuickAdapter<ShieldUserBean,BaseViewHolder>{



    public ShieldManagerListAdapter(@Nullable List<ShieldUserBean> data) {
        super(R.layout.item_shield_manager,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShieldUserBean item) {
        helper.setText(R.id.tv_user_name,item.getNickname());
        ImageView imageView = helper.getView(R.id.iv_shield_user_icon);
        ImageLoaderUtils.displayImage(imageView,item.getHeadPortrait(),R.mipmap.ic_avater_moren);
        // Both the remove button and the whole row container are registered as child clicks, so
        // the host's child-click listener must tell them apart by view id.
        helper.addOnClickListener(R.id.tv_remove);
        helper.addOnClickListener(R.id.cl_shield_management);

    }


}
