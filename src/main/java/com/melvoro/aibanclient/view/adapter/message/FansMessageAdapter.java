/*
 * Binds new-follower notifications with the follower's name, the avatar, and a follow control
 * chosen from the item's followed value. Value 0 shows an add-follow button, 1 shows the
 * already-followed button, and 2 or any other value shows the mutual-follow icon in place of the
 * button. Both the button and the icon are registered for child clicks, so the owning screen
 * performs the follow action.
 */
package com.melvoro.aibanclient.view.adapter.message;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.message.FansMessageBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 消息 ---> 粉丝 适配器
 *
 */
public class FansMessageAdapter extends BaseQuickAdapter<FansMessageBean, BaseViewHolder> {

    /**
     * data may be null according to the annotation, and it is passed straight to BaseQuickAdapter.
     */
    public FansMessageAdapter(@Nullable List<FansMessageBean> data) {
        super(R.layout.item_message_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansMessageBean item) {

        helper.setText(R.id.tv_user_name, item.getName());//用户的昵称

        ImageLoaderUtils.displayImage(((ImageView) helper.getView(R.id.iv_fans_user_icon)), item.getPortrait(), R.mipmap.ic_avater_moren);//用户头像显示

        helper.getView(R.id.view_divider);//分割线
        TextView tvSingleFollow = helper.getView(R.id.tv_single_follow);//关注
        ImageView ivMutualFollow = helper.getView(R.id.iv_mutual_follow);//相互关注

        // Each case sets the visibility of both views, so a recycled row hides or shows whichever
        // view it displayed before.
        switch (item.getFollowed()) {
            case 0://默认 展示 单关注按钮
                tvSingleFollow.setBackgroundResource(R.drawable.bg_ff76ac_solid_corners_15dp);
                tvSingleFollow.setTextColor(Color.WHITE);
                tvSingleFollow.setText(R.string.add_follow);
                tvSingleFollow.setVisibility(View.VISIBLE);
                ivMutualFollow.setVisibility(View.GONE);
                break;
            case 1://单关注展示 已关注
                tvSingleFollow.setBackgroundResource(R.drawable.bg_my_concern_followed_layout);
                tvSingleFollow.setText(R.string.has_been_follow);
                // Case 0 uses Color.WHITE while case 1 reads _999999 through AppResUtil, so each
                // branch sets its own text colour before showing the button.
                tvSingleFollow.setTextColor(AppResUtil.getColor(R.color._999999));
                tvSingleFollow.setVisibility(View.VISIBLE);
                ivMutualFollow.setVisibility(View.GONE);
                break;
            case 2://相互关注的时候展示 互相关注图标
                ivMutualFollow.setVisibility(View.VISIBLE);
                tvSingleFollow.setVisibility(View.GONE);
                break;
            default://其他情况 展示 互相关注图标
                ivMutualFollow.setVisibility(View.VISIBLE);
                tvSingleFollow.setVisibility(View.GONE);
                break;
        }

        helper.addOnClickListener(R.id.tv_single_follow).addOnClickListener(R.id.iv_mutual_follow);//关注按钮
    }
}
