/*
 * Holds one list of sticker beans, set at construction and replaceable through the setter.
 */
package com.melvoro.aibanclient.data.model.event;

import com.melvoro.aibanclient.data.model.bean.StickerBean;

import java.util.ArrayList;

public class AddStickerListEvent {

    private ArrayList<StickerBean> mStickerBeanArrayList;

    public AddStickerListEvent( ArrayList<StickerBean> stickerBeanArrayList) {
        // Keeps the caller's list itself, not a copy, so later edits to that list show through the
        // getter.
        mStickerBeanArrayList = stickerBeanArrayList;
    }

    public ArrayList<StickerBean> getStickerBeanArrayList() {
        return mStickerBeanArrayList;
    }

    public void setStickerBeanArrayList(ArrayList<StickerBean> stickerBeanArrayList) {
        mStickerBeanArrayList = stickerBeanArrayList;
    }
}
