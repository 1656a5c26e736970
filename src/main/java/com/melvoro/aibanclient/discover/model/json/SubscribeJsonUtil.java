/*
 * Parses the subscription response, whose data array holds three sections in fixed positions
 * (topics, tags, music), into one SubscribeDataBean. getSubscribeDataBean replaces the static
 * mDataBean and then calls setTopicData, setTagData and setMusicData. Each of these writes its
 * list and count straight into that shared bean, so they must only run after the reset.
 * getSubscribeVideoBean, getMusicBean and getSubscribeVideoMuisc each build single items, and
 * TagJsonUtil and TopicJsonUtil also call getSubscribeVideoBean. Every method catches its own
 * parse errors and returns what it has built.
 */
package com.melvoro.aibanclient.discover.model.json;

import com.melvoro.aibanclient.data.model.bean.MatterMusicModel;
import com.melvoro.aibanclient.discover.model.bean.SubscribeDataBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeMusicBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeTagBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeTopicBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeJsonUtil {
    /**
     * Each call starts a new instance, so a section that fails to parse stays empty instead of
     * keeping the values from the previous response.
     */
    private static SubscribeDataBean mDataBean=new SubscribeDataBean();

    public static SubscribeDataBean getSubscribeDataBean(String json){
        mDataBean = new SubscribeDataBean();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("data");
            // Positions, not keys, pick the section: index 0 must be the topic object, 1 the tag
            // object and 2 the music object. With only two elements, getJSONObject(2) throws and
            // music is skipped, while the topics and tags already written stay in the bean.
            setTopicData(array.getJSONObject(0));
            setTagData(array.getJSONObject(1));
            setMusicData(array.getJSONObject(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mDataBean;
    }
    private static void setTopicData(JSONObject json){
        try {
            List<SubscribeTopicBean> list=new ArrayList<>();
            // The count is read before the array, so a missing "topicCount" skips the whole
            // section. The stored count is the server's number, not the list size.
            int topicCount=json.getInt("topicCount");
            JSONArray array=json.getJSONArray("topic");
            for (int i = 0; i <array.length() ; i++) {
                JSONObject object=array.getJSONObject(i);
                // The name comes from a nested "topicDetail" object, whereas TopicJsonUtil reads
                // it from "topic".
                JSONObject topicDetail=object.getJSONObject("topicDetail");
                String topName=topicDetail.getString("name");
                SubscribeTopicBean subscribeTopicBean=new SubscribeTopicBean();
                subscribeTopicBean.setName(topName);
                JSONArray videoArray=object.getJSONArray("topicVideo");
                List<SubscribeVideoBean> videoBeanList=new ArrayList<>();
                // The empty list is attached first and videos are appended through
                // getVideoBeanList(). setTagData does the reverse and attaches its list only after
                // filling it.
                subscribeTopicBean.setVideoBeanList(videoBeanList);
                for (int j = 0; j < videoArray.length(); j++) {
                    JSONObject videoObj=videoArray.getJSONObject(j);
                    subscribeTopicBean.getVideoBeanList().add(getSubscribeVideoBean(videoObj));
                }
                list.add(subscribeTopicBean);
            }
            // The list and count are written only after every topic parses. Any failure inside the
            // loop leaves both unset in the fresh bean.
            mDataBean.setTopicList(list);
            mDataBean.setTopicCount(topicCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private static void setTagData(JSONObject json){
        try {
            List<SubscribeTagBean> list=new ArrayList<>();
            int tagCount=json.getInt("tagCount");
            JSONArray array=json.getJSONArray("tag");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object=array.getJSONObject(i);
                JSONObject tagObj=object.getJSONObject("tag");
                // TagJsonUtil catches its own errors, so a tag without "name" still yields a bean,
                // with name and uuid both unset.
                SubscribeTagBean subscribeTagBean=TagJsonUtil.getSubscribeTagBean(tagObj);
                JSONArray videoArray=object.getJSONArray("tagVideo");
                List<SubscribeVideoBean> videoBeanList=new ArrayList<>();
                for (int j = 0; j <videoArray.length() ; j++) {
                    JSONObject videoObj=videoArray.getJSONObject(j);
                    videoBeanList.add(getSubscribeVideoBean(videoObj));
                }
                subscribeTagBean.setVideoBeanList(videoBeanList);
                list.add(subscribeTagBean);
            }
            mDataBean.setTagList(list);
            mDataBean.setTagCount(tagCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void setMusicData(JSONObject json){
        try {
            List<SubscribeMusicBean> list=new ArrayList<>();
            // Here the array is read before the count, the reverse of the other two sections.
            // Either key missing still leaves both unset.
            JSONArray array=json.getJSONArray("music");
            int musicCount=json.getInt("musicCount");
            for (int i = 0; i <array.length() ; i++) {
                list.add(getMusicBean(array.getJSONObject(i)));
            }
            mDataBean.setMusicList(list);
            mDataBean.setMusicCount(musicCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Catches Exception rather than JSONException, so any failure, including one thrown by a
     * setter, is printed and the partly filled bean is returned. Reading stops at the first bad
     * key: with no "matterMusic" array, nickname through width stay unset.
     */
    public static SubscribeVideoBean getSubscribeVideoBean(JSONObject json){
        SubscribeVideoBean bean=new SubscribeVideoBean();
        try{
            // classification, height, isLike and width are read as doubles, counts as ints, and
            // duration and publishTime as longs. A value that cannot be read as a number fails
            // here and ends the parse.
            bean.setClassification(json.getDouble("classification"));
            bean.setCountComment(json.getInt("countComment"));
            bean.setCountForward(json.getInt("countForward"));
            bean.setCountLike(json.getInt("countLike"));
            bean.setCountPlay(json.getInt("countPlay"));
            bean.setDuration(json.getLong("duration"));
            bean.setHeight(json.getDouble("height"));
            bean.setHeadPortrait(json.getString("headPortrait"));
            bean.setIsAttention(json.getInt("isAttention"));
            bean.setIsLike(json.getDouble("isLike"));
            JSONArray msm=json.getJSONArray("matterMusic");
            bean.setMatterMusicModelList(getSubscribeVideoMuisc(msm));
            bean.setNickname(json.getString("nickname"));
            bean.setPicturePath(json.getString("picturePath"));
            bean.setPlace(json.getString("place"));
            bean.setPromulgatorUuid(json.getString("promulgatorUuid"));
            bean.setPublishTime(json.getLong("publishTime"));
            bean.setRemark(json.getString("remark"));
            bean.setTopic(json.getString("topic"));
            bean.setUserUuid(json.getString("userUuid"));
            bean.setUuid(json.getString("uuid"));
            bean.setVideoPath(json.getString("videoPath"));
            bean.setVideoTag(json.getString("videoTag"));
            bean.setWidth(json.getDouble("width"));
        }catch (Exception e){
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * Reads the same sixteen keys as MusicJsonUtil.getMusicDataBean, into a SubscribeMusicBean.
     * The first missing key leaves that field and all later fields unset.
     */
    public static SubscribeMusicBean getMusicBean(JSONObject json){
        SubscribeMusicBean bean=new SubscribeMusicBean();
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
        return  bean;

    }
    /**
     * Each entry is added only after all nine fields are read. An entry missing a key is dropped
     * and the loop ends there, while entries before it are kept. An empty array gives an empty
     * list, never null.
     */
    public static List<MatterMusicModel> getSubscribeVideoMuisc(JSONArray array){
        List<MatterMusicModel> list=new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                MatterMusicModel bean=new MatterMusicModel();
                JSONObject json=array.getJSONObject(i);
                bean.classification=json.getInt("classification");
                bean.countPlay=json.getInt("countPlay");
                bean.countUse=json.getInt("countUse");
                bean.duration=json.getInt("duration");
                bean.name=json.getString("name");
                bean.path=json.getString("path");
                bean.picture=json.getString("picture");
                bean.publisherSystemId=json.getString("publisherSystemId");
                bean.uuid=json.getString("uuid");
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
