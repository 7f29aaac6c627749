/* Stand-in for the UCS (yzx) IM SDK's ChatMessage: one IM message. targetId is the other party. */
package com.yzxIM.data.db;

import com.yzxIM.data.MSGTYPE;

/**
 * Keeps a message's target, type, text, own-sender flag and send status in plain fields.
 */
public abstract class ChatMessage {
    private String targetId;
    private MSGTYPE msgType;
    private String content;
    private boolean fromMyself;
    private int sendStatus;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public MSGTYPE getMsgType() {
        return msgType;
    }

    public void setMsgType(MSGTYPE msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromMyself(boolean fromMyself) {
        this.fromMyself = fromMyself;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
