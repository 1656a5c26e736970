/*
 * Wraps one page of comments together with the overall total, which can be larger than the list on
 * this page.
 */
package com.melvoro.aibanclient.data.model.bean;

import java.util.List;

/**
 * 视频的一页评论与评论总数
 */
public class VideoCommentBean {

    private List<CommentBean> list;

    private int totalCount;

    public List<CommentBean> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
