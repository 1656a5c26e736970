/*
 * Carries a video UUID and an invalid-video flag, copied from the constructor's camel-case
 * arguments into underscore-named public fields.
 */
package com.melvoro.aibanclient.data.model.event;

public class OpenVideoFailedErrorEvent {

    public String _video_uuid;
    public boolean _video_invalid;

    public OpenVideoFailedErrorEvent(String videoUuid, boolean videoInvalid) {
        _video_uuid = videoUuid;
        _video_invalid = videoInvalid;
    }
}
