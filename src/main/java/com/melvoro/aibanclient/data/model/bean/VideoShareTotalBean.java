/*
 * Carries a share total as a string and also gives it as an int through
 * StringUtils.tranString2Int.
 */
package com.melvoro.aibanclient.data.model.bean;

import com.melvoro.aibanclient.utils.common.StringUtils;

public class VideoShareTotalBean {
    private String totalCount;
    public String getTotalCount() {
        return totalCount;
    }
    public int getTotalCountInt() {
        return StringUtils.tranString2Int(totalCount);
    }

    public void setTotalCount(String total) {
        totalCount = total;
    }
}
