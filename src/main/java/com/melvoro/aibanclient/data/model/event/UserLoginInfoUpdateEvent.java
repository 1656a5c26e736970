/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.melvoro.aibanclient.data.model.event;

public class UserLoginInfoUpdateEvent {

    public UserLoginInfoUpdateEvent() {
    }
}
