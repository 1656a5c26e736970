/*
 * Pairs the followed user's number with the follower for a request; both are empty strings until
 * the constructor sets them.
 */
package com.melvoro.aibanclient.data.source.remote.http.request;

public class RequestTbFriending {

    /**
     * 被关注用户编号
     */
    public String byFollower = "";
    /**
     * 关注者
     */
    public String follower = "";

    public RequestTbFriending(String byFollower, String follower) {
        this.byFollower = byFollower;
        this.follower = follower;
    }
}
