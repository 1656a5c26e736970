/*
 * Carries one operation code with two named values: no operation (0) and refresh the video list
 * (1).
 */
package com.melvoro.aibanclient.data.model.event;

/**
 * 上传播放量完成之后抛出的event
 */
public class UploadPlayCountEvent {

    public static final int NONE_OPERATION_FOR_UPLOAD_RESULT = 0;
    public static final int REFRESH_VIDEO_LIST_FOR_UPLOAD_RESULT = 1;

    /**
     * 上传播放量之后的结果
     */
    public int operationListForUploadResult = 0;

    /**
     * Accepts any int, not only the two constants.
     */
    public UploadPlayCountEvent(int operationListForUploadResult) {
        this.operationListForUploadResult = operationListForUploadResult;
    }
}
