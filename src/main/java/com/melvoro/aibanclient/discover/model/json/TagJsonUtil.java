/*
 * Parses tag responses. getTagAllDataList walks data.list and combines three parts of each entry
 * in one TagAllDataBean: its "tagCount", its "tag" object (through getRecommendTagDataBean) and
 * its "tagVideo" items (through SubscribeJsonUtil.getSubscribeVideoBean). getSubscribeTagBean
 * reads the same name and uuid into a SubscribeTagBean for SubscribeJsonUtil.
 */
package com.melvoro.aibanclient.discover.model.json;

import com.melvoro.aibanclient.discover.model.bean.RecommendTagDataBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeTagBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;
import com.melvoro.aibanclient.discover.model.bean.TagAllDataBean;
import com.melvoro.aibanclient.discover.model.bean.TagAllDataList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagJsonUtil {
    public static TagAllDataList getTagAllDataList(String json){
        TagAllDataList bean=new TagAllDataList();
        try {
            JSONObject object=new JSONObject(json);
            JSONObject data=object.getJSONObject("data");
            List<TagAllDataBean> list=new ArrayList<>();
            JSONArray array=data.getJSONArray("list");
            for (int i = 0; i <array.length() ; i++) {
                TagAllDataBean tagAllDataBean=new TagAllDataBean();
                JSONObject listobj=array.getJSONObject(i);
                // "tagCount" belongs to each entry, not to the response. If it, "tag" or
                // "tagVideo" is missing, the loop ends and the list is never set, so earlier
                // entries are lost too.
                tagAllDataBean.setCount(listobj.getInt("tagCount"));
                tagAllDataBean.setTagDataBean(getRecommendTagDataBean(listobj.getJSONObject("tag")));
                JSONArray va=listobj.getJSONArray("tagVideo");
                List<SubscribeVideoBean> bl=new ArrayList<>();
                for (int j = 0; j < va.length(); j++) {
                    bl.add(SubscribeJsonUtil.getSubscribeVideoBean(va.getJSONObject(j)));
                }
                tagAllDataBean.setTagVideoList(bl);
                list.add(tagAllDataBean);
            }
            bean.setTagAllDataList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

   /**
    * If "name" is missing, uuid is not read either; the bean is returned with both unset rather
    * than throwing.
    */
   private static RecommendTagDataBean getRecommendTagDataBean(JSONObject json){
       RecommendTagDataBean bean=new RecommendTagDataBean();
       try {
           bean.setName(json.getString("name"));
           bean.setUuid(json.getString("uuid"));
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return bean;
   }


   /**
    * Uses the same keys and failure rule as getRecommendTagDataBean. The result also carries a
    * video list, which SubscribeJsonUtil.setTagData attaches afterwards.
    */
   public static SubscribeTagBean getSubscribeTagBean(JSONObject json){
       SubscribeTagBean bean=new SubscribeTagBean();
       try {
           bean.setName(json.getString("name"));
           bean.setUuid(json.getString("uuid"));
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return bean;
   }




}
