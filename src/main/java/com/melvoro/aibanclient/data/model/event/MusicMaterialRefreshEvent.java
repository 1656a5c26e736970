/*
 * Immutable event carrying a flag saying whether the music material list should be reloaded.
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * 需要刷新音乐素材
 */
public class MusicMaterialRefreshEvent {

    private boolean needRefresh;

    public MusicMaterialRefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
