/*
 * Drives the comment section of a video detail page: loading and paging comments, posting comments
 * and replies, liking, loading more replies, and deleting comments or replies. Each fetched
 * comment page is reshaped into a two-level tree: a comment keeps only its first reply as a child,
 * and that reply carries a MoreReplyBean placeholder when more replies exist. mVideoUuid is shared
 * state. setVideoUuid, getCommentList and loadMoreCommentList set it, and comment, replyToComment
 * and replyToReply read it, so one of the setters has to run before anything is posted. The
 * deletions take the video uuid as an argument instead. Every request is built as a HashMap, sent
 * through DataManager, and registered with addSubscribe.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.VideoCommentContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.CommentBean;
import com.melvoro.aibanclient.data.model.bean.MoreReplyBean;
import com.melvoro.aibanclient.data.model.bean.ReplyBean;
import com.melvoro.aibanclient.data.model.bean.VideoCommentBean;
import com.melvoro.aibanclient.data.model.bean.VideoReplyBean;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe: 视频详情的评论页面
 */
public class VideoCommentPresenter extends RxPresenter implements VideoCommentContract.Presenter {

    private static final String TAG = "VideoCommentPresenter";

    private VideoCommentContract.View mVideoCommentView;

    /**
     * Read by the posting methods, so it must hold the current video's uuid before any of them
     * run.
     */
    private String mVideoUuid;

    public void setVideoUuid(String videoUuid) {
        this.mVideoUuid = videoUuid;
    }

    @Override
    public void start() {

    }

    public VideoCommentPresenter(VideoCommentContract.View view) {
        mVideoCommentView = view;
    }

    /**
     * 获取评论列表
     *
     * @param videoUuid 视频的uuid
     */
    @Override
    public void getCommentList(String videoUuid) {
        // Stored so later comments and replies posted from this screen target the same video.
        this.mVideoUuid = videoUuid;
        addSubscribe(DataManager.getInstance().getVideoCommentList(videoUuid)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoCommentBean>() {

                    @Override
                    public void onNext(VideoCommentBean videoCommentBean) {
                        List<CommentBean> list = videoCommentBean.getList();
                        int totalCount = videoCommentBean.getTotalCount();

                        // An empty page skips the reshaping, and the view still receives the empty
                        // list and totalCount.
                        if (list.size() != 0) {
                            for (CommentBean commentBean : list) {
                                List<ReplyBean> replayList = commentBean.getReplayList();
                                // Comments without replies get no sub items and show as leaf rows.
                                if (replayList.size() != 0) {
                                    List<ReplyBean> childs = new ArrayList<>();
                                    // Only the first reply from the server's reply list is kept as
                                    // a visible child.
                                    ReplyBean replyBean = replayList.get(0);//只显示第一条回复
                                    if (replayList.size() > 1) {
                                        //添加加载更多replay按钮
                                        MoreReplyBean moreReplyBean = new MoreReplyBean(replyBean.getParentCommentUuid(), commentBean.getCountReplay() - 1, true, false);
                                        List<MoreReplyBean> childChild = new ArrayList<>();
                                        childChild.add(moreReplyBean);
                                        replyBean.setSubItems(childChild);
                                    }
                                    childs.add(replyBean);
                                    commentBean.setSubItems(childs);
                                }
                            }
                        }

                        // The reshaped list is passed to the view together with the server's
                        // totalCount.
                        mVideoCommentView.getCommentBeanListSuccess(list, totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view is told about the failure after the base error handling.
                        mVideoCommentView.getCommentBeanListFailed();
                    }
                }));
    }

    @Override
    public void loadMoreCommentList(String videoUuid, String mCommentUuid) {
        this.mVideoUuid = videoUuid;
        // mCommentUuid is passed alongside the video uuid to DataManager to select the next page.
        addSubscribe(DataManager.getInstance().loadMoreVideoCommentList(videoUuid, mCommentUuid)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoCommentBean>() {

                    @Override
                    public void onNext(VideoCommentBean videoCommentBean) {
                        List<CommentBean> list = videoCommentBean.getList();
                        LogUtil.d(TAG, "获取评论列表成功---" + list.size());
                        int totalCount = videoCommentBean.getTotalCount();

                        // This is the same reshaping as in getCommentList, so appended pages have
                        // the same one-reply-plus-button shape as the first page.
                        if (list.size() != 0) {
                            for (CommentBean commentBean : list) {
                                List<ReplyBean> replayList = commentBean.getReplayList();
                                if (replayList.size() != 0) {
                                    List<ReplyBean> childs = new ArrayList<>();
                                    ReplyBean replyBean = replayList.get(0);//只显示第一条回复
                                    if (replayList.size() > 1) {
                                        //添加加载更多replay按钮
                                        MoreReplyBean moreReplyBean = new MoreReplyBean(replyBean.getParentCommentUuid(), commentBean.getCountReplay() - 1, true, false);
                                        List<MoreReplyBean> childChild = new ArrayList<>();
                                        childChild.add(moreReplyBean);
                                        replyBean.setSubItems(childChild);
                                    }
                                    childs.add(replyBean);
                                    commentBean.setSubItems(childs);
                                }
                            }
                        }

                        // The whole reshaped list is serialized with Gson for the debug log before
                        // it goes to the view.
                        LogUtil.d(TAG, "获取评论列表成功---" + new Gson().toJson(list));
                        mVideoCommentView.loadMoreCommentListSuccess(list, totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mVideoCommentView.loadMoreCommentListFailed();
                    }
                }));
    }

    /**
     * 回复评论
     *
     * @param commentBean 需要回复的评论
     * @param content     回复的内容
     */
    @Override
    public void replyToComment(CommentBean commentBean, String content) {
        // The reply is attached to the tapped comment: its uuid becomes parentCommentUuid, and its
        // commenter is sent as commentedUuid.
        String parentCommentUuid = commentBean.getUuid();
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentedUuid", commentBean.getCommenterUuid());
        params.put("content", content);
        params.put("parentCommentUuid", parentCommentUuid);
        params.put("videoUuid", mVideoUuid);
        addSubscribe(DataManager.getInstance().reply(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ReplyBean>(mVideoCommentView.getBaseActivity()) {

                    @Override
                    public void onNext(ReplyBean replyBean) {
                        LogUtil.d(TAG, "回复评论成功---");
                        // The original commentBean is passed back with the new reply so the view
                        // knows where to insert it.
                        mVideoCommentView.replyToCommentSuccess(commentBean, replyBean);
                    }

                }));

    }

    @Override
    public void comment(String commentedUuid, String content) {
        // Top-level comments carry no parent uuid, only the target, the text and the stored video
        // uuid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentedUuid", commentedUuid);
        params.put("content", content);
        params.put("videoUuid", mVideoUuid);
        addSubscribe(DataManager.getInstance().comment(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<CommentBean>(mVideoCommentView.getBaseActivity()) {

                    @Override
                    public void onNext(CommentBean commentBean) {
                        LogUtil.d(TAG, "评论成功---");
                        mVideoCommentView.commentSuccess(commentBean);
                    }

                }));
    }

    /**
     * 回复的回复
     *
     * @param replyBean 需要回复的回复信息
     * @param content   回复的内容
     */
    @Override
    public void replyToReply(ReplyBean replyBean, String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentedUuid", replyBean.getCommenterUuid());
        params.put("content", content);
        params.put("videoUuid", mVideoUuid);
        // A reply to a reply stays under the same top-level comment, and parentReplyUuid names the
        // reply being answered.
        params.put("parentCommentUuid", replyBean.getParentCommentUuid());
        params.put("parentReplyUuid", replyBean.getUuid());//回复的回复
        addSubscribe(DataManager.getInstance().reply(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ReplyBean>(mVideoCommentView.getBaseActivity()) {

                    @Override
                    public void onNext(ReplyBean reply) {
                        mVideoCommentView.replyToReplySuccess(reply);
                        LogUtil.d(TAG, "回复该回复成功---" + reply);
                    }

                }));

    }

    /**
     * 点赞评论
     */
    @Override
    public void clickLikeComment(CommentBean commentBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", commentBean.getUuid());
        // The bean's current isLike value is sent as the type. Neither the bean nor the view is
        // updated here, because onNext only logs.
        params.put("type", commentBean.getIsLike());
        addSubscribe(DataManager.getInstance().likeComment(params)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<String>() {

                    @Override
                    public void onNext(String s) {
                        LogUtil.d(TAG, "点赞成功");
                    }

                }));
    }

    @Override
    public void loadMoreReply(String commentUuid, String lastCommentUuid) {
        // commentUuid picks the comment whose replies are loaded, and lastCommentUuid is passed as
        // well to select which replies to fetch.
        HashMap<String, Object> reqeustMap = new HashMap<>();
        reqeustMap.put("lastCommentUuid", lastCommentUuid);
        reqeustMap.put("commentUuid", commentUuid);

        addSubscribe(DataManager.getInstance().getReplyList(reqeustMap)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<VideoReplyBean>(mVideoCommentView.getBaseActivity()) {

                    @Override
                    public void onNext(VideoReplyBean videoReplyBean) {

                        // commentUuid is handed back in both success and failure so the view can
                        // find the comment row to update.
                        mVideoCommentView.loadMoreReplySuccess(commentUuid, videoReplyBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mVideoCommentView.loadMoreReplyFailed(commentUuid);
                    }
                }));

    }

    /**
     * 删除评论
     */
    @Override
    public void deleteComment(CommentBean commentBean, String videoUuid) {
        HashMap<String, Object> reqeustMap = new HashMap<>();

        reqeustMap.put("commentUuid", commentBean.getUuid());
        reqeustMap.put("commenterUuid", commentBean.getCommenterUuid());
        // Comments and replies share one delete endpoint, and type tells them apart: 0 for a
        // comment here, 1 for a reply in deleteReply.
        reqeustMap.put("type", 0);
        reqeustMap.put("videoUuid", videoUuid);
        addSubscribe(DataManager.getInstance().deleteComment(reqeustMap)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>(mVideoCommentView.getBaseActivity()) {

                    @Override
                    public void onNext(Object o) {
                        LogUtil.d(TAG, "删除成功---");
                        mVideoCommentView.deleteCommentSuccess(commentBean);
                    }

                }));
    }

    /**
     * 删除回复
     *
     * @param replyBean 回复实体类
     */
    @Override
    public void deleteReply(ReplyBean replyBean, String videoUuid) {
        HashMap<String, Object> requestMap = new HashMap<>();

        // The reply's own uuid is sent under the key commentUuid, the same key the comment
        // deletion uses.
        requestMap.put("commentUuid", replyBean.getUuid());
        requestMap.put("commenterUuid", replyBean.getCommenterUuid());
        requestMap.put("type", 1);
        requestMap.put("videoUuid", videoUuid);
        addSubscribe(DataManager.getInstance().deleteComment(requestMap)
                .compose(RxUtil.rxSchedulerIoHelper())
                .compose(RxUtil.handleResult(true))
                .subscribeWith(new CommonObserver<Object>(mVideoCommentView.getBaseActivity()) {

                    @Override
                    public void onNext(Object o) {
                        LogUtil.d(TAG, "删除成功---");
                        // The same ReplyBean instance is returned to the view so it can remove
                        // that row.
                        mVideoCommentView.deleteReplySuccess(replyBean);
                    }

                }));
    }

}
