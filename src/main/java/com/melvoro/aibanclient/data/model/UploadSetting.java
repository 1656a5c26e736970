/*
 * Lets a caller pin the upload zone: once setAutoZone stores a non-null Zone, getZone returns it
 * instead of the zone the base upload setting gives.
 */
package com.melvoro.aibanclient.data.model;

import com.qiniu.android.common.Zone;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;

public class UploadSetting extends PLUploadSetting {

    private Zone autoZone = null;

    public void setAutoZone(Zone autoZone) {
        this.autoZone = autoZone;
    }

    /*
     * 如果提供了特定的ZONE则直接返回，
     * 否则返回原来的zone
     */
    @Override
    public Zone getZone() {
        if (autoZone != null) {
            return autoZone;
        }
        return super.getZone();
    }
}
