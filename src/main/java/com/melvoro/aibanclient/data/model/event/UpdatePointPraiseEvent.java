/*
 * Carries a user video bean and an integer praise type but takes no constructor arguments, so both
 * start at their defaults, null and zero, until the setters fill them.
 */
package com.melvoro.aibanclient.data.model.event;

import com.melvoro.aibanclient.data.model.bean.UserVideoBean;

public class UpdatePointPraiseEvent {

    private UserVideoBean userVideoBean;

    /**
     * 对应点赞的类型
     */
    private int pointPraiseType;

    public UserVideoBean getUserVideoBean() {
        return userVideoBean;
    }

    public void setUserVideoBean(UserVideoBean userVideoBean) {
        this.userVideoBean = userVideoBean;
    }

    public int getPointPraiseType() {
        return pointPraiseType;
    }

    public void setPointPraiseType(int pointPraiseType) {
        this.pointPraiseType = pointPraiseType;
    }
}
