/*
 * Request codes for permission requests, each offset from RC_CAMERA so they stay distinct.
 */
package com.melvoro.aibanclient.base.constants;

public class PermissionConstants {
    public static final int RC_CAMERA = 100;
    /**
     * The hex offsets give 101 to 104, and changing RC_CAMERA shifts them all.
     */
    public static final int RC_ACCESS_COARSE_LOCATION = RC_CAMERA + 0x01;
    public static final int RC_READ_EXTERNAL_STORAGE = RC_CAMERA + 0x02;
    public static final int RC_WRITE_EXTERNAL_STORAGE = RC_CAMERA + 0x03;
    public static final int RC_WRITE = RC_CAMERA + 0x04;
}
