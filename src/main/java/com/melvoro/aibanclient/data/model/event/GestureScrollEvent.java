/*
 * Groups integer codes 0 to 5 for four swipe directions, a single tap and a double tap.
 */
package com.melvoro.aibanclient.data.model.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention keeps the annotation out of class files, while its constants stay usable as
 * plain int values.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GestureScrollEvent {

    /**
     * 以左某一点划线触发事件
     */
    int SCROLL_EVENT_LEFT = 0;


    /**
     * 以右某一点划线触发事件
     */
    int SCROLL_EVENT_RIGHT = 1;


    /**
     * 以上某一点划线触发事件
     */
    int SCROLL_EVENT_TOP = 2;

    /**
     * 以下某一点划线触发事件
     */
    int SCROLL_EVENT_BOTTOM = 3;

    /**
     * 单次确定点击
     */
    int TAP_SINGLE_CONFIRMED = 4;

    /**
     * 双击event
     */
    int TAP_DOUBLE_CONFIRMED = 5;

}
