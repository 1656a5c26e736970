/*
 * Turns a paged music-list response into a MusicAllDataBean. getMusicAllDataBean reads the totals
 * and walks data.list, handing each entry to getMusicDataBean, which fills one MusicDataBean key
 * by key. Both methods catch and print JSONException and still return their bean, so bad input
 * yields a partly filled or empty bean rather than an exception.
 */
package com.melvoro.aibanclient.discover.model.json;

import com.melvoro.aibanclient.discover.model.bean.MusicAllDataBean;
import com.melvoro.aibanclient.discover.model.bean.MusicDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicJsonUtil {
    public static MusicAllDataBean getMusicAllDataBean(String json){
        MusicAllDataBean bean=new MusicAllDataBean();
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONObject data =jsonObject.getJSONObject("data");
            // The totals are set before the list is read. If "list" is missing or an entry is not
            // an object, the loop is abandoned and the bean keeps these totals with no music list
            // set.
            bean.setTotalCount(data.getInt("totalCount"));
            bean.setTotalPage(data.getInt("totalPage"));
            List<MusicDataBean> list=new ArrayList<>();
            JSONArray array=data.getJSONArray("list");
            for (int i = 0; i <array.length() ; i++) {
                // getMusicDataBean catches its own errors, so an entry missing a key is still
                // added. That key and every later one stay at the bean's defaults; for example,
                // without "duration", name through uuid are never set.
                list.add(getMusicDataBean(array.getJSONObject(i)));
            }
            bean.setMusicDataList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
    public static MusicDataBean getMusicDataBean(JSONObject json){
        MusicDataBean bean=new MusicDataBean();
        try {
            bean.setAuditStatus(json.getInt("auditStatus"));
            bean.setCheckTime(json.getLong("checkTime"));
            bean.setClassification(json.getInt("classification"));
            bean.setCountPlay(json.getInt("countPlay"));
            bean.setCountUse(json.getInt("countUse"));
            bean.setDuration(json.getInt("duration"));
            bean.setName(json.getString("name"));
            bean.setPath(json.getString("path"));
            bean.setPicture(json.getString("picture"));
            bean.setPublisherNickname(json.getString("publisherNickname"));
            bean.setPublisherSystemId(json.getString("publisherSystemId"));
            bean.setPublishTime(json.getLong("publishTime"));
            bean.setReason(json.getString("reason"));
            bean.setStatus(json.getInt("status"));
            bean.setSubscribeTime(json.getLong("subscribeTime"));
            bean.setUuid(json.getString("uuid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

}
