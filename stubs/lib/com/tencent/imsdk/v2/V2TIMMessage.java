// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMMessage): one C2C message, text or custom data.
package com.tencent.imsdk.v2;

import java.util.UUID;

public class V2TIMMessage {
    private final String msgID = UUID.randomUUID().toString();
    private final String sender;
    private final String userID;
    private final String text;
    private final byte[] customData;

    V2TIMMessage(String sender, String userID, String text, byte[] customData) {
        this.sender = sender;
        this.userID = userID;
        this.text = text;
        this.customData = customData;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /**
     * The receiver.
     */
    public String getUserID() {
        return userID;
    }

    /**
     * Null for a custom message.
     */
    public String getText() {
        return text;
    }

    /**
     * Null for a text message.
     */
    public byte[] getCustomData() {
        return customData;
    }
}
