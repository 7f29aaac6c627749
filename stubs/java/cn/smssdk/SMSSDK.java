/* Stand-in for MobSDK's SMSSDK (SMS verification codes). No SMS is sent: getVerificationCode makes a code for
   the phone (the System property standin.sms.code fixes it, else 4 random digits), keeps it in memory, prints
   it as the phone would receive it and exposes it through lastCode(phone); submitVerificationCode checks a code against it and
   uses it up. Results reach every registered EventHandler on the main looper: data is the phone's
   country/phone map on success, and on failure a Throwable whose message is the JSON {"status":..,"detail":..}
   the callers read. */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    public static void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (TextUtils.isEmpty(phone) || !phone.matches("[0-9]{5,15}")) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "请填写正确的手机号码"));
            return;
        }
        String code = System.getProperty("standin.sms.code", String.format("%04d", random.nextInt(10000)));
        synchronized (codes) {
            codes.put(phone, code);
        }
        System.out.println("stand-in: SMS code " + code + " to " + phone);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (codes) {
            sent = phone == null ? null : codes.get(phone);
            if (sent != null && sent.equals(code)) codes.remove(phone);
        }
        if (sent == null || !sent.equals(code)) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "验证码错误"));
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    /** The code last sent to the phone and not yet used, or null. */
    public static String lastCode(String phone) {
        synchronized (codes) {
            return codes.get(phone);
        }
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static void report(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
