// Part of the plain stand-in, written for this project, for the RongCloud IM and push SDK: the
// content of an IM message, kept as the bytes it was sent as (JSON).
package io.rong.imlib.model;

public class MessageContent {

    private final byte[] mData;

    public MessageContent(byte[] data) {
        mData = data;
    }

    public byte[] encode() {
        return mData;
    }
}
