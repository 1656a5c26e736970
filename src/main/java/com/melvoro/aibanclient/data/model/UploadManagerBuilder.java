/*
 * Lazily builds two process-wide Qiniu upload clients: a short-video uploader that uses automatic
 * zone selection, and a plain UploadManager fixed to zone0. Both getters use double-checked
 * locking on one shared lock. The fields are volatile, so no thread sees a half-built instance.
 */
package com.melvoro.aibanclient.data.model;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;

public class UploadManagerBuilder {

    private UploadManagerBuilder() {
    }

    private volatile static PLShortVideoUploader instance;
    private volatile static UploadManager uploadManager;

    /**
     * Shared by both getters, so building one client briefly blocks the other.
     */
    private static Object lock = new Object();

    public static PLShortVideoUploader getVideoUploadInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Checked again inside the lock because another thread may have built the uploader
                // while this one waited.
                if (instance == null) {
                    UploadSetting setting = new UploadSetting();
                    setting.setAutoZone(AutoZone.autoZone);
                    instance = new PLShortVideoUploader(MelvoRoClientApplication.mMelvoRoClientApplicationContext, setting);
                }
            }
        }
        return instance;
    }

    public static UploadManager getUploadManagerInstance() {
        if (uploadManager == null) {
            synchronized (lock) {
                if (uploadManager == null) {
                    Configuration config = new Configuration.Builder()
                            .zone(FixedZone.zone0)
                            .build();
                    uploadManager = new UploadManager(config);
                }
            }
        }
        return uploadManager;
    }
}
