/*
 * Event carrying a login outcome in a public, mutable isSuccess flag.
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * 登录结果
 */
public class LoginEvent {

    public boolean isSuccess;

    public LoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
