/*
 * Carries a list of sticker image views and has no setter, so the list reference stays fixed once
 * constructed.
 */
package com.melvoro.aibanclient.data.model.event;

import com.melvoro.aibanclient.view.custom.eidtor.StickerImageView;

import java.util.List;

public class ConfirmStickerEvent {

    private List<StickerImageView> mStickerImageViewList;

    public ConfirmStickerEvent(List<StickerImageView> stickerImageViewList) {
        // Keeps the caller's list, not a copy.
        mStickerImageViewList = stickerImageViewList;
    }

    public List<StickerImageView> getStickerList() {
        return mStickerImageViewList;
    }
}
