/* Stand-in for the UCS (yzx) IM SDK's IMManager. Nothing leaves the machine: a message to a target id is
   handed to the stand-in IndoorUnit of that id. On the main looper every listener hears the send result
   (sendStatus 2 sent, 3 failed: no target, i.e. empty or "0"), then the unit's text reply, if any, as a
   received message from the unit. setSendMsgListener adds a listener (the app sets one for send results
   and another for received messages, and both must hear). */
package com.yzxIM;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yzxIM.data.MSGTYPE;
import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.data.db.SingleChat;
import com.yzxIM.listener.MessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMManager {
    private static final int SEND_OK = 2;
    private static final int SEND_FAILED = 3;
    private static IMManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized IMManager getInstance(Context context) {
        if (instance == null) instance = new IMManager();
        return instance;
    }

    public void setSendMsgListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public boolean sendmessage(final ChatMessage msg) {
        final String target = msg.getTargetId();
        final boolean reachable = target != null && !target.isEmpty() && !"0".equals(target);
        handler.post(new Runnable() {
            @Override
            public void run() {
                msg.setSendStatus(reachable ? SEND_OK : SEND_FAILED);
                for (MessageListener listener : listeners) {
                    listener.onSendMsgRespone(msg);
                }
                if (reachable && msg.getMsgType() == MSGTYPE.MSG_DATA_TEXT) {
                    String reply = IndoorUnit.get(target).handle(msg.getContent());
                    if (reply != null) receive(target, reply);
                }
            }
        });
        return true;
    }

    void receive(final String from, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SingleChat msg = new SingleChat();
                msg.setTargetId(from);
                msg.setMsgType(MSGTYPE.MSG_DATA_TEXT);
                msg.setContent(text);
                msg.setFromMyself(false);
                for (MessageListener listener : listeners) {
                    List<ChatMessage> list = new ArrayList<>();
                    list.add(msg);
                    listener.onReceiveMessage(list);
                }
            }
        });
    }
}
