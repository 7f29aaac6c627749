/* Stand-in for the UCS (yzx) SDK's UCSManager: the login to the call/IM service. Nothing connects anywhere:
   a non-empty token logs in (reason 0), an empty one fails; the result reaches the listener on the main
   looper and the state is kept in memory. */
package com.yzxtcp;

import android.os.Handler;
import android.os.Looper;

import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

public class UCSManager {
    private static final int LOGIN_OK = 0;
    private static final int LOGIN_NO_TOKEN = 300102;
    private static volatile boolean connected;
    private static volatile String token;

    public static void connect(final String loginToken, final ILoginListener listener) {
        final boolean ok = loginToken != null && !loginToken.isEmpty();
        if (ok) token = loginToken;
        connected = ok || connected;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogin(ok ? new UcsReason(LOGIN_OK, "登录成功") : new UcsReason(LOGIN_NO_TOKEN, "token为空"));
                }
            }
        });
    }

    public static boolean isConnect() {
        return connected;
    }
}
