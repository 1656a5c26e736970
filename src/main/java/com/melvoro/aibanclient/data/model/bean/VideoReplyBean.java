/*
 * Wraps the replies of one page in a list, with no total or paging fields.
 */
package com.melvoro.aibanclient.data.model.bean;

import java.util.List;

/**
 * 一条评论的下一页回复
 */
public class VideoReplyBean {

    private List<ReplyBean> list;

    public List<ReplyBean> getList() {
        return list;
    }
}
