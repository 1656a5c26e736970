/*
 * Holds one assistant or system notice as raw content plus a send time string, and can reinterpret
 * that content as push data by parsing it with Gson.
 */
package com.melvoro.aibanclient.data.model.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 小助手与系统通知消息; 推送消息的 content 为 PushDataMessageBean 的json
 */
public class OfficeMessageBean {

    private String content;
    //发送时间(毫秒)
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    /**
     * @return content 解析出的推送内容, 不是推送json时为null
     */
    public PushDataMessageBean getPushDataMessageBean() {
        try {
            // Parses anew on every call; a null content gives null from Gson, and only
            // JsonParseException is caught and mapped to null.
            return new Gson().fromJson(content, PushDataMessageBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
