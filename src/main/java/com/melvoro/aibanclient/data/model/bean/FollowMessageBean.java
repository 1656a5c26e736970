/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.melvoro.aibanclient.data.model.bean;

public class FollowMessageBean {
}
