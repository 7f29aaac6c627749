/*
 * Wraps the IR-code cloud's HTTP endpoints for the app. Each public method picks GET or POST and a
 * path under HOST, then send adds the shared mac and paKey plus the method's own name/value pairs
 * and runs the request asynchronously through OkGo. The Dialogback receives the parsed reply.
 * deviceMac and paKey are static and read at send time, so they must be set before a call for it
 * to carry them.
 */
package com.calrezo.hmapisdkv1.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.norvalin.hm.back.Dialogback;

/**
 * The IR-code cloud: the transponder's registration and key, and the code library (regions, device kinds, brands,
 * models, key codes). Every call carries the transponder's mac and, once set, its paKey; the reply reaches the
 * Dialogback as its type.
 */
public class RemoteHttpClient {

    /**
     * Base of every endpoint; each method appends its own path, e.g. HOST + "getRegion".
     */
    private static final String HOST = "https://ircloud.example/api/remote/";
    private static RemoteHttpClient instance;
    /**
     * Shared by all calls through send; changing it affects every request built afterwards,
     * including ones started from other screens.
     */
    public static String deviceMac;
    /**
     * Read on every send alongside deviceMac; calls made before it is assigned go out with its
     * current value, null until then.
     */
    public static String paKey;

    /**
     * Lazily creates the single instance; synchronized so two threads calling it first cannot each
     * build one.
     */
    public static synchronized RemoteHttpClient getInstance() {
        if (instance == null) {
            instance = new RemoteHttpClient();
        }
        return instance;
    }

    public <T> void initDevice(Dialogback<T> dialog) {
        send(OkGo.<T>post(HOST + "initDevice"), dialog);
    }

    public <T> void getMasterKey(String umac, Dialogback<T> dialog) {
        send(OkGo.<T>post(HOST + "getMasterKey"), dialog, "umac", umac);
    }

    public <T> void getDbVersion(Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getDbVersion"), dialog);
    }

    public <T> void getRegion(Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getRegion"), dialog);
    }

    public <T> void getSupportedBrand(String token, String hw, String major, String minor, String devicecode, Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getSupportedBrand"), dialog, "token", token, "hw", hw, "major", major, "minor", minor,
                "devicecode", devicecode);
    }

    public <T> void getSupportedMajor(String token, String hw, Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getSupportedMajor"), dialog, "token", token, "hw", hw);
    }

    public <T> void getSupportedDevice(String token, Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getSupportedDevice"), dialog, "token", token);
    }

    public <T> void getSupportedKey(String token, String hw, String sw, Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getSupportedKey"), dialog, "token", token, "hw", hw, "sw", sw);
    }

    public <T> void getCodeListBandFull(String device, String token, String brand, Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getCodeListBandFull"), dialog, "device", device, "token", token, "brand", brand);
    }

    public <T> void getCodeListBandQuick(String device, String token, String brand, Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getCodeListBandQuick"), dialog, "device", device, "token", token, "brand", brand);
    }

    public <T> void getIrDataCode(String rf, String cnl, String eqp, Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getIrDataCode"), dialog, "rf", rf, "cnl", cnl, "eqp", eqp);
    }

    public <T> void getModelNumByCodeNum(String token, String device, String brand, String codenum, Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getModelNumByCodeNum"), dialog, "token", token, "device", device, "brand", brand,
                "codenum", codenum);
    }

    public <T> void getIrDataKey(String token, String device, String brand, String swcode, String cnl, String eqq,
                                 String keys, String keyt, String txt, Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getIrDataKey"), dialog, "token", token, "device", device, "brand", brand,
                "swcode", swcode, "cnl", cnl, "eqq", eqq, "keys", keys, "keyt", keyt, "txt", txt);
    }

    public <T> void getServerTimer(Dialogback<T> dialog) {
        send(OkGo.<T>get(HOST + "getServerTimer"), dialog);
    }

    /**
     * Adds mac and paKey first, then walks params two at a time as name, value. getSupportedMajor
     * passes token, t, hw, h, so i=0 adds token=t and i=2 adds hw=h. An odd-length list would
     * index past its end and throw.
     */
    private <T> void send(Request<T, ?> request, Dialogback<T> dialog, String... params) {
        request.params("mac", deviceMac);
        request.params("paKey", paKey);
        for (int i = 0; i < params.length; i += 2) {
            request.params(params[i], params[i + 1]);
        }
        // Sends asynchronously and returns at once; the reply or failure arrives later on the
        // Dialogback.
        request.execute(dialog);
    }
}
