/*
 * Holds one recommended tag: name and uuid come from the data, while tagMoreClicked is a
 * client-side flag for the tag's expand-more button. The flag starts false and changes only
 * through setTagMoreClicked.
 */
package com.melvoro.aibanclient.discover.model.bean;

/**
 * 推荐标签
 */
public class RecommendTagDataBean {
    private String name;//标签名
    private String uuid;//标签id
    private boolean tagMoreClicked;//标签展开更多按钮是否已点击

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isTagMoreClicked() {
        return tagMoreClicked;
    }

    public void setTagMoreClicked(boolean tagMoreClicked) {
        this.tagMoreClicked = tagMoreClicked;
    }


}
