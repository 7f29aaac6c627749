/*
 * Decrypts a device reply, parses it as JSON and turns each entry of its nested object into a
 * typed callback on onHmDeviceBack. A non-positive status int goes to onError. Otherwise each key
 * is matched against a fixed set of OID strings, and the entry's inner object is mapped to a model
 * class by Convert.fromJson. The matching listener method then receives it along with the reply's
 * code, and keys outside the set are skipped.
 */
package com.calrezo.hmapisdkv1.data;

import com.calrezo.hmapisdkv1.back.onHmDeviceBack;
import com.calrezo.hmapisdkv1.modle.AESKey;
import com.calrezo.hmapisdkv1.modle.DeviceBasicInfo;
import com.calrezo.hmapisdkv1.modle.RcTimer;
import com.calrezo.hmapisdkv1.modle.SendCode;
import com.calrezo.hmapisdkv1.modle.Temp;
import com.calrezo.hmapisdkv1.modle.TempAlarm;
import com.calrezo.hmapisdkv1.utils.AesUtils;
import com.calrezo.hmapisdkv1.utils.Convert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseDispatcher {
    /**
     * Any exception in parsing, mapping or a callback ends the method with onError(-7, 123456).
     * Entries handled before the failure have already fired their callbacks, and later entries are
     * not visited.
     */
    public static void dispatchResponse(String value, String aesKey, onHmDeviceBack listen) {
        // If decryption throws, value keeps the original text, which the JSON parse below then
        // reads.
        try {
            value = AesUtils.decryptString(value, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject o = new JSONObject(value);
            JSONObject pl = o.getJSONObject("");
            int code = o.getInt("");
            int msg = o.getInt("");
            // onError receives msg first and code second, the same order as the fallback call in
            // the catch block.
            if (msg <= 0) {
                listen.onError(msg, code);
            } else {
                Iterator<String> keys = pl.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optJSONObject gives null when the entry is not an object. Every case except
                    // 2.1.1.1.1 dereferences pk, so a non-object entry under any other known key
                    // ends in the catch block.
                    final JSONObject pk = pl.optJSONObject(key);
                    switch (key) {
                        case "2.1.1.1.2":
                            DeviceBasicInfo info = Convert.fromJson(pk.getJSONObject("2.1.1.1.2").toString(), DeviceBasicInfo.class);
                            listen.onDeviceBasiInfo(info, code);
                            break;
                        case "2.1.1.1":
                            DeviceBasicInfo info2 = Convert.fromJson(pk.getJSONObject("2.1.1.1").toString(), DeviceBasicInfo.class);
                            listen.onDeviceBasiInfo(info2, code);
                            break;
                        case "2.1.1.254":
                            DeviceBasicInfo info254 = Convert.fromJson(pk.getJSONObject("").toString(), DeviceBasicInfo.class);
                            listen.onDeviceBasiInfo(info254, code);
                            break;
                        // Reads the whole decrypted reply, not pk, into AESKey, then decrypts the
                        // nested key a second time with the same aesKey. A failure here also lands
                        // in the catch block.
                        case "2.1.1.1.1":
                            AESKey key2 = Convert.fromJson(value, AESKey.class);
                            String aeskey = key2.getPL().getAESkey().getKey();
                            aeskey = AesUtils.decryptString(aeskey, aesKey);
                            listen.onAesKey(aeskey, code);
                            break;
                        case "2.1.1.255.3.1":
                            SendCode sendCode = Convert.fromJson(pk.getJSONObject("").toString(), SendCode.class);
                            listen.onStudyCode(sendCode, code);
                            break;
                        case "2.1.1.255.3.2":
                            SendCode sendCode2 = Convert.fromJson(pk.getJSONObject("").toString(), SendCode.class);
                            listen.onSendCode(sendCode2, code);
                            break;
                        case "2.1.1.255.3.3":
                            Temp temp = Convert.fromJson(pk.getJSONObject("").toString(), Temp.class);
                            listen.onTemp(temp, code);
                            break;
                        case "2.1.1.255.3.5":
                            // Each array element becomes one SendCode, kept in order; an empty
                            // array gives an empty list, which is still passed to onEchoCode.
                            JSONArray jsonArray = pk.getJSONArray("");
                            List<SendCode> sendCodes = new ArrayList<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                SendCode sendCode3 = Convert.fromJson(jsonArray.get(j).toString(), SendCode.class);
                                sendCodes.add(sendCode3);
                            }
                            listen.onEchoCode(sendCodes, code);
                            break;
                        case "2.1.1.255.3.6":
                            int echoCode = pk.getJSONObject("").getInt("");
                            listen.onDeleceEchoCode(echoCode, code);
                            break;
                        case "2.1.1.255.3.30":
                            RcTimer rctimer = Convert.fromJson(pk.getJSONObject("").toString(), RcTimer.class);
                            listen.onRcTimer(rctimer, code);
                            break;
                        case "2.1.1.255.3.31":
                            TempAlarm tempAlarm = Convert.fromJson(pk.getJSONObject("").toString(), TempAlarm.class);
                            listen.onTempAlarm(tempAlarm, code);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            listen.onError(-7, 123456);
            e.printStackTrace();
        }
    }
}
