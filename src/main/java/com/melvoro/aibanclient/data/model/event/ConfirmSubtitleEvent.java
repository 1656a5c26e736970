/*
 * Carries a list of subtitle text views; the constructor copies the entries, while the setter
 * stores the given list itself.
 */
package com.melvoro.aibanclient.data.model.event;

import com.melvoro.aibanclient.view.custom.eidtor.SubtitleTextView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmSubtitleEvent {

    /**
     * 编辑好的字幕
     */
    private List<SubtitleTextView> mSubtitleTextViewList = new ArrayList<>();

    public ConfirmSubtitleEvent(List<SubtitleTextView> subtitleTextViewList) {
        // Because of the copy, later changes to the caller's list don't reach this event; a null
        // argument throws NullPointerException.
        mSubtitleTextViewList.addAll(subtitleTextViewList);
    }

    public List<SubtitleTextView> getSubtitleTextViewList() {
        return mSubtitleTextViewList;
    }

    public void setSubtitleTextViewList(List<SubtitleTextView> subtitleTextViewList) {
        mSubtitleTextViewList = subtitleTextViewList;
    }
}
