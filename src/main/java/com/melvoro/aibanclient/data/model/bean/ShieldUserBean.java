/*
 * Read-only holder for a blocked user's uuid, avatar and nickname. It has no setters, so these
 * methods never change the three fields.
 */
package com.melvoro.aibanclient.data.model.bean;

/**
 * 黑名单中的用户
 */
public class ShieldUserBean {

    //被屏蔽用户的uuid
    private String blackUserUuid;

    private String headPortrait;

    private String nickname;

    public String getBlackUserUuid() {
        return blackUserUuid;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickname() {
        return nickname;
    }
}
