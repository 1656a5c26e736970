/*
 * Pairs report reason text, fixed at construction, with a selection flag that setSelect can change
 * afterwards.
 */
package com.melvoro.aibanclient.data.model.bean;

/**
 * 举报原因选项
 */
public class ReportBean {

    private String reason;

    private boolean select;

    public ReportBean(String reason, boolean select) {
        this.reason = reason;
        this.select = select;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
