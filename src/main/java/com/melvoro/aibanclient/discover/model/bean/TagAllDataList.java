/*
 * Wraps the tag entries that the tag view gets, both for the first page and for later pages.
 */
package com.melvoro.aibanclient.discover.model.bean;

import java.util.List;

public class TagAllDataList {
    private List<TagAllDataBean> tagAllDataList;
    public List<TagAllDataBean> getTagAllDataList() {
        return tagAllDataList;
    }

    public void setTagAllDataList(List<TagAllDataBean> tagAllDataList) {
        this.tagAllDataList = tagAllDataList;
    }
}
