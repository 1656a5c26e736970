/*
 * Binds liked-video items into item_video_user_praise rows showing the cover, play count,
 * duration, and the author's avatar and nickname. Only taps on the cover are forwarded, through
 * the adapter's item-child click listener.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.util.List;

public class UserPraiseVideoAdapter extends BaseQuickAdapter<UserVideoBean, BaseViewHolder> {

    public UserPraiseVideoAdapter(@Nullable List<UserVideoBean> data) {
        super(R.layout.item_video_user_praise, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserVideoBean item) {
        ImageView ivCover = baseViewHolder.getView(R.id.iv_user_praise_video_cover);
        TextView scanCount = baseViewHolder.getView(R.id.tv_user_praise_video_scan_count);
        RoundedImageView authorAvatar = baseViewHolder.getView(R.id.iv_user_praise_video_author_avatar);
        TextView authorNickname = baseViewHolder.getView(R.id.tv_user_praise_video_author_nickname);
        TextView tvTime = baseViewHolder.getView(R.id.tv_praise_video_time);

        // The cover is loaded from picture path variant 2, with the default video cover as
        // placeholder.
        ImageLoaderUtils.displayImage(ivCover, item.getPicturePath(2), R.mipmap.ic_default_video_cover);
        // A count of 10000 or more is divided by 10000 in float and shown with one decimal and a
        // "w" suffix. For example, 12345 becomes 1.2345 and shows as "1.2w", and 123456 shows as
        // "12.3w". Smaller counts are shown as plain digits.
        if(item.countPlay >= 10000){
            DecimalFormat df = new DecimalFormat(".0");
            scanCount.setText(df.format(item.countPlay/(float)10000) + "w");
        }else{
            scanCount.setText(String.valueOf(item.countPlay));
        }

        tvTime.setText(TimeUtil.timeStrToSecond(Long.valueOf(item.duration)));

        // The avatar falls back to the default personal avatar image as placeholder.
        ImageLoaderUtils.displayImage(authorAvatar, item.headPortrait, R.mipmap.ic_personal_information_avatar_default);
        authorNickname.setText(item.nickname);

       baseViewHolder.addOnClickListener(R.id.iv_user_praise_video_cover);
    }
}
