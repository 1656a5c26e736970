// Part of the plain stand-in, written for this project, for the RongCloud IM and push SDK: an IM
// message (none arrive: there is no IM server here).
package io.rong.imlib.model;

public class Message {

    private final String mObjectName;

    public Message(String objectName) {
        mObjectName = objectName;
    }

    /**
     * The message's type name.
     */
    public String getObjectName() {
        return mObjectName;
    }
}
