/*
 * Builds encrypted command strings for a device and hands device replies to a listener, after a
 * one-time setup. init stores the Android context in HmUtils, records the user, and configures the
 * static logger and the shared OkGo HTTP client. Every command builder checks the static isInit
 * flag first, asks CalrezoCom for the plain command text and encrypts it with AesUtils under the
 * caller's key. It returns the cipher text, or a short status string when not initialized, when an
 * argument is missing or when encryption throws. Replies go the other way, through hmDecoer to
 * ResponseDispatcher.
 */
package com.calrezo.hmapisdkv1.data;

import android.content.Context;

import com.calrezo.hmapisdkv1.back.onHmDeviceBack;
import com.calrezo.hmapisdkv1.modle.RcTimer;
import com.calrezo.hmapisdkv1.modle.SendCode;
import com.calrezo.hmapisdkv1.modle.TempAlarm;
import com.calrezo.hmapisdkv1.utils.AesUtils;
import com.calrezo.hmapisdkv1.utils.HmUtils;
import com.calrezo.jlog.IStorage;
import com.calrezo.jlog.LogBuilder;
import com.calrezo.jlog.Logger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class HmAgent {

    private static HmAgent instance;
    private String userName;
    private String userId;
    private static Logger sLogger;
    /**
     * Static, so it is shared across instances. getInstance clears it only when it creates the
     * first instance, and only a successful init sets it true.
     */
    private static boolean isInit = false;

    public static Logger getLogger() {
        return sLogger;
    }


    /**
     * Lazily creates the single instance on the first call; later calls return the same object, so
     * the user and flag set by init persist.
     */
    public static HmAgent getInstance() {
        if (instance == null) {
            isInit = false;
            instance = new HmAgent();
        }
        return instance;
    }

    /**
     * Returns 3 when the context is null or either name is empty, and leaves all state unchanged;
     * otherwise it returns 200.
     */
    public int init(Context context, String userName, String userId) {
        if (context == null) {
            return Integer.parseInt("3");
        } else if (HmUtils.isEmptyString(userName)) {
            return Integer.parseInt("3");
        } else if (HmUtils.isEmptyString(userId)) {
            return Integer.parseInt("3");
        } else {
            // The context must be stored before initLogger and initOkGO run, since both read
            // HmUtils.mContext.
            HmUtils.mContext = context;
            isInit = true;
            this.userName = userName;
            this.userId = userId;
            initLogger();
            initOkGO();
        }
        return 200;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds the static logger that the builders' catch blocks use; those blocks run only when
     * isInit is true, so the logger exists by then. File writing is off, and 28800000 ms is an
     * offset of 8 hours.
     */
    private void initLogger() {
        List<String> zip = new ArrayList<>();
        zip.add("ERROR");
        zip.add("");
        sLogger = LogBuilder.newBuilder(HmUtils.mContext.getApplicationContext(), "calrezoLog")
                .setDebug(true)
                .writeToFile(false)
                .setLogPrefix("CalrezoApi")
                .setLogDir("CalrezoApi" + File.separator + "")
                .setLogSegment(12)
                .setFileLevels(zip)
                .setZoneOffset(28800000L)
                .setTimeFormat("yyyy年MM月dd日 HH时mm分ss秒")
                .setLevel(0)
                .setStorage((IStorage) null)
                .build();
    }

    /**
     * Configures the process-wide OkGo client. The interceptor prints nothing at level NONE, each
     * timeout is 60000 ms (60 s), and cookies persist in a database-backed store.
     */
    private void initOkGO() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("HmSdk");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(HmUtils.mContext)));
        // The cast requires the application context to be an android.app.Application, else a
        // ClassCastException is thrown.
        OkGo.getInstance().init((android.app.Application) HmUtils.mContext.getApplicationContext())
                .setOkHttpClient(builder.build());
    }

    // Result codes: "0" not initialized, "3" missing argument, "1" encryption failed.
    public String setDeviceName(String aesKey, int type, String name) {
        // The order of checks decides the code: an empty name before init yields "0", after init
        // "3". deleteCode, setTimerZone and setRcStudy follow the same scheme.
        if (isInit) {
            if (!HmUtils.isEmptyString(name)) {
                try {
                    return AesUtils.encryptString(CalrezoCom.buildDeviceName(type, 1, name), aesKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    HmAgent.getLogger().i("encrypt failed");
                    return "1";
                }
            }
            return "3";
        }
        return "0";
    }

    public String deleteCode(String aesKey, int code, String mac) {
        if (isInit) {
            if (!HmUtils.isEmptyString(mac)) {
                try {
                    return AesUtils.encryptString(CalrezoCom.buildDeleteCode(code, mac), aesKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    HmAgent.getLogger().i("encrypt failed");
                    return "1";
                }
            }
            return "3";
        }
        return "0";
    }

    /**
     * Every failure here, whether not initialized, a null or empty list, or an encryption error,
     * returns an empty string, so callers cannot tell them apart.
     */
    public String setEchoSendCode(String aesKey, int code, List<SendCode> sendCodes) {
        if (isInit) {
            if (!HmUtils.isEmptyList(sendCodes)) {
                try {
                    return AesUtils.encryptString(CalrezoCom.buildEchoSendCode(code, sendCodes), aesKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    HmAgent.getLogger().i("encrypt failed");
                    return "";
                }
            }
            return "";
        }
        return "";
    }

    public String setTimerZone(String aesKey, int type, String msg) {
        if (isInit) {
            if (!HmUtils.isEmptyString(msg)) {
                try {
                    return AesUtils.encryptString(CalrezoCom.buildTimerZone(type, 1, msg), aesKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    HmAgent.getLogger().i("encrypt failed");
                    return "1";
                }
            }
            return "3";
        }
        return "0";
    }

    public String setRcStudy(String aesKey, int type, String msg) {
        if (isInit) {
            if (!HmUtils.isEmptyString(msg)) {
                try {
                    return AesUtils.encryptString(CalrezoCom.buildRcStudy(type, msg), aesKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    HmAgent.getLogger().i("encrypt failed");
                    return "1";
                }
            }
            return "3";
        }
        return "0";
    }

    /**
     * A null sendCode yields "3", but not initialized and an encryption failure both yield an
     * empty string. setRcTempAlarm and setRcTimer behave the same way.
     */
    public String setSendCode(String aesKey, int code, SendCode sendCode) {
        if (isInit) {
            try {
                return null == sendCode ? "3" : AesUtils.encryptString(CalrezoCom.buildSendCode(code, sendCode), aesKey);
            } catch (Exception e) {
                e.printStackTrace();
                HmAgent.getLogger().i("encrypt failed");
                return "";
            }
        }
        return "";
    }

    public String setRcTempAlarm(String aesKey, int code, TempAlarm tempAlarm) {
        if (isInit) {
            try {
               return null == tempAlarm ? "3" : AesUtils.encryptString(CalrezoCom.buildTempAlarm(code, tempAlarm), aesKey);
            } catch (Exception e) {
                e.printStackTrace();
                HmAgent.getLogger().i("encrypt failed");
                return "";
            }
        }
        return "";
    }

    public String setRcTimer(String aesKey, int code, RcTimer rcTimer) {
        if (isInit) {
            try {
                return null == rcTimer ? "3" : AesUtils.encryptString(CalrezoCom.buildRcTimer(code, rcTimer), aesKey);
            } catch (Exception e) {
                e.printStackTrace();
                HmAgent.getLogger().i("encrypt failed");
                return "";
            }
        }
        return "";
    }

    /**
     * Builds an unencrypted request for the single OID 2.1.1.1.1 with 0 as the second argument,
     * while getOID passes 1 and encrypts. ResponseDispatcher's case for this OID string decrypts a
     * key field and calls onAesKey.
     */
    public String getDeviceKey(int reqType) {
        if (isInit) {
            List<String> list = new ArrayList<>();
            list.add("2.1.1.1.1");
            return CalrezoCom.buildOidRequest(reqType, 0, list);
        }
        return "";
    }

    /**
     * There is no empty-list check here; any exception from building or encrypting ends as an
     * empty string.
     */
    public String getOID(String aesKey, int code, List<String> oid) {
        if (isInit) {
            try {
                return AesUtils.encryptString(CalrezoCom.buildOidRequest(code, 1, oid), aesKey);
            } catch (Exception e) {
                e.printStackTrace();
                HmAgent.getLogger().i("encrypt failed");
                return "";
            }
        }
        return "";
    }

    /**
     * Returns "3" only when value and aesKey are both empty and listen is null. Any other
     * combination is dispatched and reported as "200", and results arrive only through listen
     * callbacks.
     */
    public String hmDecoer(String value, String aesKey, onHmDeviceBack listen) {
        if (HmUtils.isEmptyString(value) && HmUtils.isEmptyString(aesKey) && listen == null) {
            return "3";
        } else {
            ResponseDispatcher.dispatchResponse(value, aesKey, listen);
        }
        return "200";
    }

    /**
     * Needs no init. If decryption throws, the input is returned unchanged, so the caller gets the
     * cipher text back rather than an error.
     */
    public String hmAesDecoer(String value, String aesKey) {
        try {
            value = AesUtils.decryptString(value, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
