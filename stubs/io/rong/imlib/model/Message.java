// Part of the plain stand-in, written for this project, for the RongCloud IM and push SDK: an IM
// message. There is no IM server here: a test or host builds one and hands it to the receive
// listener.
package io.rong.imlib.model;

public class Message {

    private final String mObjectName;
    private final MessageContent mContent;

    public Message(String objectName, MessageContent content) {
        mObjectName = objectName;
        mContent = content;
    }

    /**
     * The message's type name.
     */
    public String getObjectName() {
        return mObjectName;
    }

    public MessageContent getContent() {
        return mContent;
    }
}
