/*
 * Carries one draft count, set in the constructor and readable or replaceable through the
 * getmDraftCount and setmDraftCount accessors.
 */
package com.melvoro.aibanclient.data.model.event;

public class ChangeUserCenterDraftCountEvent {

    private int mDraftCount;

    public ChangeUserCenterDraftCountEvent(int draftCount) {
        mDraftCount = draftCount;
    }

    public int getmDraftCount() {
        return mDraftCount;
    }

    public void setmDraftCount(int draftCount) {
        mDraftCount = draftCount;
    }
}
