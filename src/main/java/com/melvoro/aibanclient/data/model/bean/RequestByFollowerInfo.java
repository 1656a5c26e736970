/*
 * Holds one public byFollower string that also has a getter and setter.
 */
package com.melvoro.aibanclient.data.model.bean;

public class RequestByFollowerInfo {
    public String byFollower;//关注（我关注的人）

    public String getByFollower() {
        return byFollower;
    }

    public void setByFollower(String byFollower) {
        this.byFollower = byFollower;
    }
}
