/*
 * Holds one tag name for a request; the constructor replaces the empty-string default.
 */
package com.melvoro.aibanclient.data.source.remote.http.request;

public class RequestExistTag {

    /**
     * 名字
     */
    public String name = "";

    public RequestExistTag(String name) {
        this.name = name;
    }
}
