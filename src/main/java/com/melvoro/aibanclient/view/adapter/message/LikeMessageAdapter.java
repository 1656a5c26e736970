/*
 * Binds like notifications with the liker's name, the avatar and the liked video's frame. When the
 * like value equals LIKE_TYPE_COMMENT, the row also shows the liked comment text and
 * like_your_comment. Any other value is treated as a video like, which hides the comment text and
 * shows like_your_video. Only the name and avatar are registered for child clicks.
 */
package com.melvoro.aibanclient.view.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.message.LikeMessageBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 消息 ---> 点赞适配器
 *
 */
public class LikeMessageAdapter extends BaseQuickAdapter<LikeMessageBean, BaseViewHolder> {

    /**
     * Like value that marks a like on a comment; every other value falls to the video branch.
     */
    private static final int LIKE_TYPE_COMMENT = 2;

    public LikeMessageAdapter(List<LikeMessageBean> data) {
        super(R.layout.item_like_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeMessageBean item) {

        helper.setText(R.id.tv_like_user_name, item.getName());//点赞用户名称

        RoundedImageView riv = helper.getView(R.id.iv_like_user_icon);//点赞用户头像
        ImageView ivVideoFrame = helper.getView(R.id.iv_video_frame);//视频帧

        ImageLoaderUtils.displayImage(riv, item.getPortrait(), R.mipmap.ic_avater_moren);
        // The video frame call passes no default image resource, unlike the avatar call.
        ImageLoaderUtils.displayImage(ivVideoFrame, item.getVideoPicturePath());

        helper.getView(R.id.view_divider);//分割线
        TextView tvLikeContent = helper.getView(R.id.tv_like_content);//点赞评论内容

        //点赞视频和点赞评论的展示区别
        if (item.getLike() == LIKE_TYPE_COMMENT) {//点赞评论的情况下 展示被点赞的评论内容
            tvLikeContent.setText(item.getComment());
            tvLikeContent.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_like_type, R.string.like_your_comment);

        } else {//点赞视频的情况下 不展示评论内容
            helper.setText(R.id.tv_like_type, R.string.like_your_video);
            tvLikeContent.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.tv_like_user_name).addOnClickListener(R.id.iv_like_user_icon);//点赞用户名称、头像点击事件
    }
}
