/*
 * Shows user videos in two layouts chosen per item by shape: videos wider than they are tall use
 * the landscape cell, and all others use the portrait cell. The type mapping is installed in an
 * instance initializer, which Java runs right after super(null) returns, so it is in place before
 * any item is bound. convert binds the same cover, introduction, avatar and nickname in both
 * layouts, and the two differ only in the cover placeholder. Taps on the cover, avatar and
 * nickname go to the adapter's child-click listener.
 */
package com.melvoro.aibanclient.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.makeramen.roundedimageview.RoundedImageView;

public class FriendingVideoListAdapter extends BaseQuickAdapter<UserVideoBean, BaseViewHolder> {
    public static final int TYPE_LANDSCAPE = 1;
    public static final int TYPE_PORTRAIT = 2;

    {
        FriendingVideoListAdapter _this = this;
        _this.setMultiTypeDelegate(new MultiTypeDelegate<UserVideoBean>() {
            // Only a strictly greater width counts as landscape: 1280x720 gives TYPE_LANDSCAPE,
            // while 720x1280 and a square 720x720 both give TYPE_PORTRAIT.
            @Override
            protected int getItemType(UserVideoBean videoBean) {
                if (videoBean.width > videoBean.height) {
                    return TYPE_LANDSCAPE;
                } else {
                    return TYPE_PORTRAIT;
                }
            }
        });

        _this.getMultiTypeDelegate()
                .registerItemType(TYPE_LANDSCAPE, R.layout.item_friending_video_landscape)
                .registerItemType(TYPE_PORTRAIT, R.layout.item_friending_video_portrait);
    }

    public FriendingVideoListAdapter() {
        // Passing null starts the adapter with an empty list.
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideoBean item) {
        ImageView ivVideoMask = helper.getView(R.id.friending_video_mask_iv);
        TextView textIntroduce = helper.getView(R.id.friending_video_introduce_tv);
        RoundedImageView rivAvatar = helper.getView(R.id.friending_video_avatar_riv);
        TextView textSignature = helper.getView(R.id.friending_video_user_signature_tv);

        // These child clicks are registered before the type switch, so they work for every row,
        // including any type the switch does not handle.
        helper.addOnClickListener(R.id.friending_video_mask_iv);
        helper.addOnClickListener(R.id.friending_video_avatar_riv);
        helper.addOnClickListener(R.id.friending_video_user_signature_tv);


        switch (helper.getItemViewType()) {
            case TYPE_PORTRAIT:
                //load video mask
                ImageLoaderUtils.displayImage(ivVideoMask, item.getPicturePath(1), R.mipmap.ic_default_video_cover);
                //set video introduce
                textIntroduce.setText(item.remark);
                //load user avatar
                ImageLoaderUtils.displayHeadPortraitImage(null, rivAvatar, item.headPortrait, R.mipmap.ic_avater_moren);
                //set user nickname
                textSignature.setText(item.nickname);
                break;
            case TYPE_LANDSCAPE:
                //load video mask
                ImageLoaderUtils.displayImage(ivVideoMask, item.getPicturePath(1), R.mipmap.ic_default_video_cover_landscape);
                //set video introduce
                textIntroduce.setText(item.remark);
                //load user avatar
                ImageLoaderUtils.displayHeadPortraitImage(null, rivAvatar, item.headPortrait, R.mipmap.ic_avater_moren);
                //set user nickname
                textSignature.setText(item.nickname);
                break;
            default:
                break;
        }
    }
}
