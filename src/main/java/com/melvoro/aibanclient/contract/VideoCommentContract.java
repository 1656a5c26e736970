package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.data.model.bean.ReplyBean;
import com.melvoro.aibanclient.data.model.bean.VideoReplyBean;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.List;

/**
 * ================key================
 * 视频评论接口
 * ================key================
 */
public interface VideoCommentContract {
    /**
     * Not a BaseView; it exposes its BaseActivity directly.
     */
    interface View {
        BaseActivity getBaseActivity();

        /**
         * Both list callbacks carry totalCount with the page, so the count does not come from the
         * list size.
         */
        void getCommentBeanListSuccess(List<CommentBean> dataList, int totalCount);

        void getCommentBeanListFailed();

        void loadMoreCommentListSuccess(List<CommentBean> dataList, int totalCount);

        void loadMoreCommentListFailed();

        /**
         * 回复视频评论成功
         *
         * @param model
         */
        void replyToCommentSuccess(CommentBean model, ReplyBean newReply);

        /**
         * 加载更多回复 成功
         *
         * @param commentUuid 所属评论
         * @param info
         */
        void loadMoreReplySuccess(String commentUuid, VideoReplyBean info);

        /**
         * Only the load-more reply failure carries the commentUuid. The other failure callbacks
         * pass nothing.
         */
        void loadMoreReplyFailed(String commentUuid);

        /**
         * 点击删除视频评论成功
         */
        void deleteCommentSuccess(CommentBean model);


        /**
         * 回复回复 成功
         *
         * @param reply
         */
        void replyToReplySuccess(ReplyBean reply);

        /**
         * 删除回复 成功
         *
         * @param reply
         */
        void deleteReplySuccess(ReplyBean reply);

        /**
         * 评论视频
         *
         * @param model
         */
        void commentSuccess(CommentBean model);
    }


    /**
     * clickLikeComment has no matching success callback in View. deleteComment and deleteReply
     * need the videoId as well as the model.
     */
    interface Presenter {
        /**
         * 1.获取评论数据
         *
         * @param videoId
         */
        void getCommentList(String videoId);

        /**
         * Paging continues from lastId rather than a page number.
         */
        void loadMoreCommentList(String videoId, String lastId);

        /**
         * 回复视频
         *
         * @param videoId
         * @param content
         */
        void comment(String videoId, String content);

        /**
         * 回复视频评论
         *
         * @param model   评论
         * @param content 回复内容
         */
        void replyToComment(CommentBean model, String content);

        /**
         * 1.点击喜欢视频评论
         *
         * @param model
         */
        void clickLikeComment(CommentBean model);


        /**
         * 1.点击删除视频评论
         *
         * @param videoId
         * @param model
         */
        void deleteComment(CommentBean model, String videoId);

        /**
         * Keyed only by commentUuid and lastCommentUuid. No CommentBean is passed in, and the
         * result arrives as a VideoReplyBean.
         */
        void loadMoreReply(String commentUuid, String lastCommentUuid);


        /**
         * 回复回复（评论的回复）
         *
         * @param reply
         * @param content
         */
        void replyToReply(ReplyBean reply, String content);

        /**
         * 删除回复
         *
         * @param model
         */
        void deleteReply(ReplyBean model, String videoId);


    }
}
