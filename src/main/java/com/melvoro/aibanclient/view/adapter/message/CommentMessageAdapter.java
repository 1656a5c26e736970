/*
 * Binds comment notifications in the message list: the commenter's name, the comment text, a
 * relative time, the commenter's avatar and the commented video's cover. Items whose comment type
 * equals TYPE_REPLY also show a quoted block with the replied-to user's nickname and text, and
 * other types hide it. Five child views are registered for clicks, so navigation and replying are
 * left to the screen that owns the adapter.
 */
package com.melvoro.aibanclient.view.adapter.message;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.message.CommentMessageBean;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 消息 ---> 评论适配器
 *
 */
public class CommentMessageAdapter extends BaseQuickAdapter<CommentMessageBean, BaseViewHolder> {

    /**
     * Comment-type value that marks an item as a reply. It is public so callers can compare
     * against the same value.
     */
    public static final int TYPE_REPLY = 2;

    public CommentMessageAdapter(List<CommentMessageBean> data) {
        super(R.layout.item_comment_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMessageBean item) {
        helper.setText(R.id.tv_nick_name, item.getName())//用户的昵称
                .setText(R.id.tv_comment_content, item.getCommentContent())//评论的内容
                .setText(R.id.tv_comment_time, TimeUtil.getSpaceTime(Long.valueOf(item.getTime())));//评论时间

        ImageLoaderUtils.displayImage((ImageView) helper.getView(R.id.iv_comment_user_icon), item.getPortrait(), R.mipmap.ic_avater_moren);//用户头像显示
        ImageLoaderUtils.displayImage((ImageView) helper.getView(R.id.iv_video_frame), item.getVideoPicturePath());//视频封面

        helper.getView(R.id.view_horizontal);

        ConstraintLayout clReplyContent = helper.getView(R.id.cl_reply_content);//(评论/回复作者)内容布局
        // The else branch must hide the block, because a recycled view may still show a previous
        // reply.
        if (item.getCommentType() == TYPE_REPLY) {//类型为回复时
            clReplyContent.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply_nick_name, item.getContentedUserNickName())//被回复者的昵称
                    .setText(R.id.tv_reply_content, item.getContented());//被回复者的内容
        } else {
            clReplyContent.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.tv_nick_name);//用户的昵称

        helper.addOnClickListener(R.id.iv_comment_user_icon);//用户头像显示

        helper.addOnClickListener(R.id.iv_video_frame);//视频封面

        helper.addOnClickListener(R.id.tv_reply);//回复按钮

        helper.addOnClickListener(R.id.ll_comment_content);//(评论/回复作者)内容布局

    }
}
