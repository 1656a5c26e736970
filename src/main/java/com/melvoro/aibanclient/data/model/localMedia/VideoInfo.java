/*
 * Holds the display data for one video: source path, introduction text, owner avatar and name, and
 * hobby tags. Introduction and owner name start with sample text, and setTestData refills every
 * display field with sample values and three tags.
 */
package com.melvoro.aibanclient.data.model.localMedia;

import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo {
    public String videoSourcePath;
    public String videoIntroduce = "成都青城山，一路走来风景很美，坐了一天\n" +
            "我在等你。。。";
    public String videoOwnerAvatarPath = "";
    public String videoOwnerName = "静静一路走来风景很...";
    public List<HobbyTag> videoHobbyTagLists = new ArrayList<>();


    /**
     * Assigns a new tag list rather than clearing the old one, so any reference to the previous
     * list no longer sees changes.
     */
    public void setTestData() {
        videoIntroduce = "成都青城山，一路走来风景很美，坐了一天\n" +
                "我在等你。。。";
        videoOwnerAvatarPath = "http://st2.cdn.yestone.com/thumbs/1336339/image/7399/73993797/api_thumb_450.jpg";
        videoOwnerName = "静静一路走来风景很...";
        videoHobbyTagLists = new ArrayList<>();

        HobbyTag tag1 = new HobbyTag("汉服", 0);
        HobbyTag tag2 = new HobbyTag("时间飞行", 0);
        HobbyTag tag3 = new HobbyTag("艾泽拉斯大陆", 0);
        videoHobbyTagLists.add(tag1);
        videoHobbyTagLists.add(tag2);
        videoHobbyTagLists.add(tag3);
    }
}
