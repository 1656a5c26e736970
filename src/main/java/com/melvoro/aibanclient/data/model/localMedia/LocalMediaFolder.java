/*
 * Mutable group of media items that share one directory; the list is created once and handed out
 * directly for callers to fill.
 */
package com.melvoro.aibanclient.data.model.localMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地媒体所在的一个文件夹
 */
public class LocalMediaFolder {

    private final List<LocalMedia> localMediaList = new ArrayList<>();

    public List<LocalMedia> getLocalMediaList() {
        return localMediaList;
    }
}
