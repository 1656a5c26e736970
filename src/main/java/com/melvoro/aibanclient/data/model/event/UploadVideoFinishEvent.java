/*
 * Carries one upload-finished flag; the constructor overwrites the field's false initializer.
 */
package com.melvoro.aibanclient.data.model.event;

public class UploadVideoFinishEvent {

    public boolean uploadVideoFinish = false;

    public UploadVideoFinishEvent(boolean uploadVideoFinish) {
        this.uploadVideoFinish = uploadVideoFinish;
    }

}
