package com.melvoro.aibanclient.utils.runtimepermission;

/**
 * This enum is used to define the permissions states for PermissionManager queries.
 *
 */
enum Permissions {

    /**
     * Permission Granted Flag
     */
    GRANTED,

    /**
     * Permission Denied Flag
     */
    DENIED,

    /**
     * Permission Not Found
     */
    NOT_FOUND
}
