/* Stand-in for the UCS (yzx) IM SDK's MessageListener. */
package com.yzxIM.listener;

import com.yzxIM.data.db.ChatMessage;

import java.util.List;

public interface MessageListener {
    void onSendMsgRespone(ChatMessage chatMessage);

    void onReceiveMessage(List<ChatMessage> msgList);

    void onDownloadAttachedProgress(String messageId, String path, int progress, int result);
}
