/*
 * Binds each UserVideoBean in the video search results to a card with a cover image, the remark
 * text, and the uploader's avatar and nickname. The cover, avatar and nickname views are
 * registered for child clicks, so the owning screen decides whether a tap opens the video or the
 * user.
 */
package com.melvoro.aibanclient.view.adapter.discover;

import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 搜索视频内容适配器
 */
public class SearchVideoResultAdapter extends BaseQuickAdapter<UserVideoBean,BaseViewHolder> {

    public SearchVideoResultAdapter() {
        super(R.layout.item_search_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideoBean item) {
        ImageView ivMask = helper.getView(R.id.search_video_mask_iv);
        TextView tvIntroduce = helper.getView(R.id.search_video_introduce_tv);
        RoundedImageView rivAvatar = helper.getView(R.id.search_video_avatar_riv);
        TextView tvNickName = helper.getView(R.id.search_video_user_signature_tv);
        helper.addOnClickListener(R.id.search_video_mask_iv);
        helper.addOnClickListener(R.id.search_video_avatar_riv);
        helper.addOnClickListener(R.id.search_video_user_signature_tv);
        // getPicturePath is called with 1, and ic_default_video_cover_landscape is passed as the
        // default cover image.
        ImageLoaderUtils.displayImage(ivMask, item.getPicturePath(1), R.mipmap.ic_default_video_cover_landscape);
        tvIntroduce.setText(item.remark);
        // displayHeadPortraitImage is given null as its first argument here, with ic_avater_moren
        // as the avatar default.
        ImageLoaderUtils.displayHeadPortraitImage(null,rivAvatar,item.headPortrait,R.mipmap.ic_avater_moren);
        tvNickName.setText(item.nickname);

        helper.addOnClickListener(R.id.search_video_mask_iv);
        helper.addOnClickListener(R.id.search_video_avatar_riv);
        helper.addOnClickListener(R.id.search_video_user_signature_tv);

    }
}
