// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLUploadSetting.
package com.qiniu.pili.droid.shortvideo;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

/**
 * Where PLShortVideoUploader uploads: the storage's first zone unless a subclass says otherwise.
 */
public class PLUploadSetting {

    public Zone getZone() {
        return FixedZone.zone0;
    }
}
