/*
 * One user found by search; isAttention holds the server's follow relation code as an int.
 */
package com.melvoro.aibanclient.data.model.bean.discover;

/**
 * 搜索用户返回对象
 */
public class ResponseSearchUser {

    public String uuid;
    public String nickname;
    public String headPortrait;
    public String signature;
    public String systemId;
    public int status;
    // 0：好友请求（未关注）；1：好友（已经关注）；2：下行好友（别人关注我的）
    public int isAttention;
}
