package com.calrezo.hmapisdkv1.data;

import com.calrezo.hmapisdkv1.modle.DeviceBasicInfo;
import com.calrezo.hmapisdkv1.modle.RcTimer;
import com.calrezo.hmapisdkv1.modle.SendCode;
import com.calrezo.hmapisdkv1.modle.TempAlarm;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * Builds the transponder's requests: {"CID":..,"SL":..,"TEID":..,"PL":{OID:value}}. CID 1 reads the OIDs named in
 * PL, CID 2 writes their values; SL is 1 when the request goes out AES-encrypted, 0 when plain; TEID is the caller's
 * request id, which the reply carries back. The OIDs are those ResponseDispatcher reads.
 */
class CalrezoCom {

    private static final int CID_READ = 1;
    private static final int CID_WRITE = 2;
    private static final int SL_AES = 1;
    private static final Gson GSON = new Gson();

    static String buildDeviceName(int teid, int sl, String name) {
        DeviceBasicInfo info = new DeviceBasicInfo();
        info.setName(name);
        return build(CID_WRITE, sl, teid, "2.1.1.1.2", info);
    }

    static String buildTimerZone(int teid, int sl, String timeZone) {
        DeviceBasicInfo info = new DeviceBasicInfo();
        info.setTimeZone(timeZone);
        return build(CID_WRITE, sl, teid, "2.1.1.254", info);
    }

    /** Puts the device into learning; the code it learns comes back under the same OID. */
    static String buildRcStudy(int teid, String od) {
        SendCode study = new SendCode();
        study.setOD(od);
        return build(CID_WRITE, SL_AES, teid, "2.1.1.255.3.1", study);
    }

    static String buildSendCode(int teid, SendCode sendCode) {
        return build(CID_WRITE, SL_AES, teid, "2.1.1.255.3.2", sendCode);
    }

    static String buildEchoSendCode(int teid, List<SendCode> sendCodes) {
        return build(CID_WRITE, SL_AES, teid, "2.1.1.255.3.5", sendCodes);
    }

    static String buildDeleteCode(int teid, String mac) {
        return build(CID_WRITE, SL_AES, teid, "2.1.1.255.3.6", Collections.singletonMap("mac", mac));
    }

    static String buildRcTimer(int teid, RcTimer rcTimer) {
        return build(CID_WRITE, SL_AES, teid, "2.1.1.255.3.30", rcTimer);
    }

    static String buildTempAlarm(int teid, TempAlarm tempAlarm) {
        return build(CID_WRITE, SL_AES, teid, "2.1.1.255.3.31", tempAlarm);
    }

    static String buildOidRequest(int teid, int sl, List<String> oids) {
        JsonObject pl = new JsonObject();
        for (String oid : oids) {
            pl.add(oid, new JsonObject());
        }
        return envelope(CID_READ, sl, teid, pl);
    }

    private static String build(int cid, int sl, int teid, String oid, Object value) {
        JsonObject pl = new JsonObject();
        pl.add(oid, GSON.toJsonTree(value));
        return envelope(cid, sl, teid, pl);
    }

    private static String envelope(int cid, int sl, int teid, JsonObject pl) {
        JsonObject request = new JsonObject();
        request.addProperty("CID", cid);
        request.addProperty("SL", sl);
        request.addProperty("TEID", teid);
        request.add("PL", pl);
        return request.toString();
    }
}
