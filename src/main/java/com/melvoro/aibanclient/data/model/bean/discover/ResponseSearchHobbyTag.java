/*
 * Describes one tag found by search, with its use count, status and subscribe flag.
 */
package com.melvoro.aibanclient.data.model.bean.discover;

import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.AppResUtil;

public class ResponseSearchHobbyTag {

    public String uuid;
    public String name;
    public boolean subscribe;
    public int countUse;
    public String createUuid;
    public int status;
    private String createNickName;

    public String getCreateNickName() {
        // A null or empty creator name falls back to a localized placeholder, so callers never get
        // null or empty text here.
        if (TextUtils.isEmpty(createNickName)) {
            return AppResUtil.getResString(R.string.unknown_name_hint);
        }
        return createNickName;
    }
}
