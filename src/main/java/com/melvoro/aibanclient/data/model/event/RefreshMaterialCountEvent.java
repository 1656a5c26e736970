/*
 * Immutable event carrying a flag saying whether the displayed material count should be recounted.
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * 需要刷新素材数量
 */
public class RefreshMaterialCountEvent {

    private boolean needRefresh;

    public RefreshMaterialCountEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
