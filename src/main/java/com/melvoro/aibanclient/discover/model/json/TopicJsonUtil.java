/*
 * Parses topic-list and topic-banner responses. getTopicDataBean builds one SubscribeTopicBean per
 * data.list entry, with videos parsed by SubscribeJsonUtil.getSubscribeVideoBean.
 * getTopicBannerDataBean reads the page totals and maps each banner through getTopicBannerBean.
 * Each public method first replaces its static bean, then fills and returns it, so an object a
 * caller already holds is not written by later calls.
 */
package com.melvoro.aibanclient.discover.model.json;

import com.melvoro.aibanclient.discover.model.bean.SubscribeTopicBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;
import com.melvoro.aibanclient.discover.model.bean.TopicBannerBean;
import com.melvoro.aibanclient.discover.model.bean.TopicBannerDataBean;
import com.melvoro.aibanclient.discover.model.bean.TopicDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicJsonUtil {
    /**
     * Each call starts a new bean, so whatever a response fails to parse stays empty instead of
     * keeping the value from the earlier response.
     */
    private static TopicDataBean mTopicDataBean=new TopicDataBean();
    /**
     * Like mTopicDataBean, this bean is replaced at the start of every getTopicBannerDataBean call
     * and written only inside that call.
     */
    private static TopicBannerDataBean mTopicBannerDataBean=new TopicBannerDataBean();
    public static TopicDataBean getTopicDataBean(String json){
        mTopicDataBean = new TopicDataBean();
        try {
            // Everything lives under "data". A missing "data" or unparseable text leaves the fresh
            // bean with no topic list.
            JSONObject jsonObject=new JSONObject(json).getJSONObject("data");
            List<SubscribeTopicBean> list=new ArrayList<>();
            JSONArray jsonArray=jsonObject.getJSONArray("list");
            // A missing "topic", "topicCount" or "topicVideo" in any entry ends the loop, and the
            // topic list stays unset.
            for (int i = 0; i < jsonArray.length() ; i++) {
                JSONObject object=jsonArray.getJSONObject(i);
                JSONObject topicObj=object.getJSONObject("topic");
                SubscribeTopicBean subscribeTopicBean=new SubscribeTopicBean();
                // Unlike in SubscribeJsonUtil, the count sits on each topic entry, and the name
                // and uuid come from "topic" rather than "topicDetail".
                int topicCount=object.getInt("topicCount");
                subscribeTopicBean.setTopicCount(topicCount);
                String name=topicObj.getString("name");
                subscribeTopicBean.setName(name);
                String uuid=topicObj.getString("uuid");
                subscribeTopicBean.setUuid(uuid);
                List<SubscribeVideoBean> vl=new ArrayList<>();
                subscribeTopicBean.setVideoBeanList(vl);
                JSONArray topicVideoArray=object.getJSONArray("topicVideo");
                for (int j = 0; j < topicVideoArray.length(); j++) {
                    JSONObject videoObj=topicVideoArray.getJSONObject(j);
                    // getSubscribeVideoBean catches its own errors, so a video with missing keys
                    // is still added, partly filled.
                    SubscribeVideoBean bean= SubscribeJsonUtil.getSubscribeVideoBean(videoObj);
                    subscribeTopicBean.getVideoBeanList().add(bean);
                }
                list.add(subscribeTopicBean);
            }
            mTopicDataBean.setTopicList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  mTopicDataBean;
    }


    public static TopicBannerDataBean getTopicBannerDataBean(String json){
        mTopicBannerDataBean = new TopicBannerDataBean();
        try {
            JSONObject jsonObject=new JSONObject(json).getJSONObject("data");
            // The totals are written before the list is parsed, so a failed list leaves the new
            // totals without a list.
            mTopicBannerDataBean.setTotalCount(jsonObject.getInt("totalCount"));
            mTopicBannerDataBean.setTotalPage(jsonObject.getInt("totalPage"));
            List<TopicBannerBean> list=new ArrayList<>();
            JSONArray jsonArray=jsonObject.getJSONArray("list");
            for (int i = 0; i <jsonArray.length() ; i++) {
                // getTopicBannerBean catches its own errors, so a banner with a missing key is
                // still listed. Only a non-object entry stops the loop.
                list.add(getTopicBannerBean(jsonArray.getJSONObject(i)));
            }
            mTopicBannerDataBean.setTopicBannerList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTopicBannerDataBean;
    }

   /**
    * Keys are read in this order, and the first missing or unreadable one leaves that field and
    * the rest unset. For example, without "url", userId, jumpInfo and jumpType stay at their
    * defaults, yet the bean is still returned.
    */
   private static TopicBannerBean getTopicBannerBean(JSONObject json){
        TopicBannerBean bean=new TopicBannerBean();
       try {
           bean.setCover(json.getString("cover"));
           bean.setEndTime(json.getLong("endTime"));
           bean.setId(json.getInt("id"));
           bean.setName(json.getString("name"));
           bean.setStartTime(json.getLong("startTime"));
           bean.setStatus(json.getInt("status"));
           bean.setType(json.getInt("type"));
           bean.setUrl(json.getString("url"));
           bean.setUserId(json.getInt("userId"));
           bean.setJumpInfo(json.getString("jumpInfo"));
           bean.setJumpType(json.getInt("jumpType"));
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return bean;
   }
}
