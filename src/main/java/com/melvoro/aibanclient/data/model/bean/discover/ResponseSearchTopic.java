/*
 * One topic found by search, with its picture, use count, start and end times, and subscription
 * flags.
 */
package com.melvoro.aibanclient.data.model.bean.discover;

/**
 * 搜索话题返回对象
 */
public class ResponseSearchTopic {

    public String uuid;
    public String name;
    public boolean subscribe;
    public String picture;
    public int count;
    public long startTime;
    public long endTime;
    public String realRemark;
    public int status;
    public boolean isSubscribe;
    public String remark;
}
