/*
 * Carries two flags, whether the update succeeded and whether video list info changed, each
 * readable and settable through accessors.
 */
package com.melvoro.aibanclient.data.model.event;

public class UpdatePersonalInfoEvent {

    private boolean videoListInfoChange = false;

    private boolean updateSuccess;

    /**
     * Leaves both flags false; videoListInfoChange becomes true only through its setter, since
     * neither constructor sets it.
     */
    public UpdatePersonalInfoEvent() {
    }

    public UpdatePersonalInfoEvent(boolean updateSuccess) {
        this.updateSuccess = updateSuccess;
    }

    public boolean isVideoListInfoChange() {
        return videoListInfoChange;
    }

    public boolean isUpdateSuccess() {
        return updateSuccess;
    }

    public void setVideoListInfoChange(boolean videoListInfoChange) {
        this.videoListInfoChange = videoListInfoChange;
    }

    public void setUpdateSuccess(boolean updateSuccess) {
        this.updateSuccess = updateSuccess;
    }
}
