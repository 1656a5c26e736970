/*
 * Carries a subscription type code, whether the action follows or unfollows, and the target UUID,
 * all as public fields set by the constructor.
 */
package com.melvoro.aibanclient.data.model.event;

public class RemarkAsSubscribeEvent {


    /**
     * 关注类型
     */
    public int subscribeType;

    /**
     * true: 关注
     * false: 取消关注
     */
    public boolean subscribe;

    /**
     * 关注/取消关注的uuid
     */
    public String uuid;

    public RemarkAsSubscribeEvent(int subscribeType, boolean subscribe, String uuid) {
        this.subscribeType = subscribeType;
        this.subscribe = subscribe;
        this.uuid = uuid;
    }
}
