package com.norvalin.util;

import android.content.Context;

import com.yzxIM.IMManager;
import com.yzxIM.data.MSGTYPE;
import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.data.db.SingleChat;
import com.yzxIM.listener.MessageListener;

import java.util.List;

/**
 * Opens a door station over the IM channel: the station's IM id is its MAC without colons and the command is
 * "userId/openDoor". isOpenDoorSuccess turns true once the station has the command; the caller falls back to the
 * server's open-door call when it is still false.
 */
public class OpenDoorUtil {

    private static final String OPEN_DOOR = "/openDoor";
    private static final int SENT = 2;

    public static boolean isOpenDoorSuccess = false;
    private static MessageListener listener;

    public static void sendtransopendoor(Context context, String mac, String command) {
        IMManager im = IMManager.getInstance(context.getApplicationContext());
        if (listener == null) {
            listener = new MessageListener() {
                @Override
                public void onSendMsgRespone(ChatMessage chatMessage) {
                    String content = chatMessage.getContent();
                    if (content != null && content.endsWith(OPEN_DOOR) && chatMessage.getSendStatus() == SENT) {
                        isOpenDoorSuccess = true;
                    }
                }

                @Override
                public void onReceiveMessage(List<ChatMessage> msgList) {
                }

                @Override
                public void onDownloadAttachedProgress(String messageId, String path, int progress, int result) {
                }
            };
            im.setSendMsgListener(listener);
        }
        ChatMessage msg = new SingleChat();
        msg.setTargetId(mac);
        msg.setMsgType(MSGTYPE.MSG_DATA_TEXT);
        msg.setContent(command);
        msg.setFromMyself(true);
        im.sendmessage(msg);
    }
}
