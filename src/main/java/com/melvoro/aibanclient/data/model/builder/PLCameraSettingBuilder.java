/*
 * Builds a PLCameraSetting through chained setters that write into one setting object created with
 * the builder, and build returns that object itself. The static chooseCameraFacingId needs no
 * builder instance and picks the camera id to pass to setCameraId.
 */
package com.melvoro.aibanclient.data.model.builder;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;

public class PLCameraSettingBuilder {
    private PLCameraSettingBuilder() {

    }

    private PLCameraSetting innerPLCameraSetting;

    {
        // Runs before the private constructor body, so every builder from create already holds a
        // setting.
        innerPLCameraSetting = new PLCameraSetting();
    }

    /**
     * 设置onCreate后默认启用的摄像头.参见 {@link com.qiniu.pili.droid.shortvideo.PLCameraSetting.CAMERA_FACING_ID}
     * @param cameraId 设置需要使用的物理摄像头id
     */
    public PLCameraSettingBuilder setCameraId(PLCameraSetting.CAMERA_FACING_ID cameraId) {
        innerPLCameraSetting.setCameraId(cameraId);
        return this;
    }


    /**
     * 设置拍摄画面的宽高比
     * @param cameraPreviewSizeRatio {@link com.qiniu.pili.droid.shortvideo.PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO}
     */
    public PLCameraSettingBuilder setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO cameraPreviewSizeRatio) {
        innerPLCameraSetting.setCameraPreviewSizeRatio(cameraPreviewSizeRatio);
        return this;
    }

    /**
     * 设置视频拍摄时物理摄像头通道宽高，非最终视频分辨率. 参见 {@link com.qiniu.pili.droid.shortvideo.PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL}
     */
    public PLCameraSettingBuilder setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL cameraPreviewSizeLevel){
        innerPLCameraSetting.setCameraPreviewSizeLevel(cameraPreviewSizeLevel);
        return this;
    }

    /**
     * 工厂构造方法
     */
    public static PLCameraSettingBuilder create() {
        return new PLCameraSettingBuilder();
    }

    public PLCameraSetting build() {
        // Returns the same instance on every call, so two builds from one builder share state.
        return innerPLCameraSetting;
    }

    /**
     * 选择摄像头朝着哪里(前中后?)
     */
    public static PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        // Prefers the third camera facing when the device reports one, then the front camera. The
        // back camera is the last choice and is returned without checking hasCameraFacing for it.
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

}
