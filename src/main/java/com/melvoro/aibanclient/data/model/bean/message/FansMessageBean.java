/*
 * Holds one new-follower notice: the follower's name, avatar and uuid, and the follow state toward
 * them. setFollowed can change that state while the rest stays as received.
 */
package com.melvoro.aibanclient.data.model.bean.message;

/**
 * 粉丝消息: 谁关注了我
 */
public class FansMessageBean {

    private String name;
    private String portrait;
    private String senderUserUuid;
    //我对其的关注状态 0:未关注 1:已关注 2:互相关注
    private int followed;

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSenderUserUuid() {
        return senderUserUuid;
    }

    public int getFollowed() {
        return followed;
    }

    /**
     * For example, following back a fan moves the state from 0 to 2, mutual.
     */
    public void setFollowed(int followed) {
        this.followed = followed;
    }
}
