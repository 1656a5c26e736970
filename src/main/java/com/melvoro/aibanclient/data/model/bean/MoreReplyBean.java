/*
 * Represents a "more replies" row under a parent comment in a multi-type list, holding the reply
 * total and two flags that say whether to show the remaining count and the collapse hint.
 */
package com.melvoro.aibanclient.data.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MoreReplyBean implements MultiItemEntity {
    private String parentCommentUuid;
    private int sum;            // 回复总数
    private boolean showSum;        // 是否显示还有几条回复
    private boolean showCollapse;   // 是否显示收起所有回复点击提示

    public MoreReplyBean(String parentCommentUuid, int sum, boolean showSum, boolean showCollapse) {
        this.parentCommentUuid = parentCommentUuid;
        this.sum = sum;
        this.showSum = showSum;
        this.showCollapse = showCollapse;
    }

    public String getParentCommentUuid() {
        return parentCommentUuid;
    }

    public void setParentCommentUuid(String parentCommentUuid) {
        this.parentCommentUuid = parentCommentUuid;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public boolean isShowSum() {
        return showSum;
    }

    public void setShowSum(boolean showSum) {
        this.showSum = showSum;
    }

    public boolean isShowCollapse() {
        return showCollapse;
    }

    public void setShowCollapse(boolean showCollapse) {
        this.showCollapse = showCollapse;
    }

    /**
     * Fixed view type 2 for the BaseRecyclerViewAdapterHelper multi-item adapter, which maps each
     * type value to one layout, so it must differ from the types of other entities in the same
     * list.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
