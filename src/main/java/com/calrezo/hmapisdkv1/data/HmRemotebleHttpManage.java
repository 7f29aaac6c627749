/*
 * Forwards remote lookups to the RemoteHttpClient singleton, each call passing the caller's
 * Dialogback through for the result. init needs a non-empty device MAC and copies it into
 * RemoteHttpClient's static field before calling initDevice. setPaKey likewise mirrors its value
 * there, so the client's statics and this object's fields change together. None of the forwarding
 * methods checks isInit.
 */
package com.calrezo.hmapisdkv1.data;

import com.calrezo.hmapisdkv1.http.RemoteHttpClient;
import com.norvalin.hm.back.Dialogback;
import com.calrezo.hmapisdkv1.utils.HmUtils;

public class HmRemotebleHttpManage {

    private static HmRemotebleHttpManage instance;
    private static boolean isInit = false;
    private String deviceMac;
    private String paKey;

    /**
     * Lazily creates the one instance; isInit is reset only on that first creation.
     */
    public static HmRemotebleHttpManage getInstance() {
        if (instance == null) {
            isInit = false;
            instance = new HmRemotebleHttpManage();
        }
        return instance;
    }

    /**
     * Returns 3 for an empty MAC without touching any state; otherwise it returns 200. The static
     * deviceMac is set first, so it is already in place when initDevice runs.
     */
    public int init(String mac, Dialogback dialogback) {
        if (HmUtils.isEmptyString(mac)) {
            return Integer.parseInt("3");
        } else {
            isInit = true;
            this.deviceMac = mac;
            RemoteHttpClient.deviceMac = mac;
            RemoteHttpClient.getInstance().initDevice(dialogback);
        }
        return 200;
    }


    public String getPaKey() {
        return paKey;
    }

    /**
     * Keeps both copies of the key in step; assigning the field alone would leave RemoteHttpClient
     * with the old value.
     */
    public void setPaKey(String paKey) {
        this.paKey = paKey;
        RemoteHttpClient.paKey = paKey;
    }

    public void getMasterKey(String umac, Dialogback dialog) {
        RemoteHttpClient.getInstance().getMasterKey(umac, dialog);
    }

    public void getDbVersion(Dialogback dialog) {
        RemoteHttpClient.getInstance().getDbVersion(dialog);
    }

    public void getRegion(Dialogback dialog) {
        RemoteHttpClient.getInstance().getRegion(dialog);
    }

    public void getSupportedBrand(String token, String hw, String major, String minor, String devicecode, Dialogback dialog) {
        RemoteHttpClient.getInstance().getSupportedBrand(token, hw, major, minor, devicecode, dialog);
    }

    public void getSupportedMajor(String token, String hw, Dialogback dialog) {
        RemoteHttpClient.getInstance().getSupportedMajor(token, hw, dialog);
    }

    public void getSupportedDevice(String token, Dialogback dialog) {
        RemoteHttpClient.getInstance().getSupportedDevice(token, dialog);
    }

    public void getSupportedKey(String token, String hw, String sw, Dialogback dialog) {
        RemoteHttpClient.getInstance().getSupportedKey(token, hw, sw, dialog);
    }

    /**
     * Passes device before token to RemoteHttpClient, an order that differs from this method's own
     * parameters; getCodeListBandQuick does the same.
     */
    public void getCodeListBandFull(String token, String device, String brand, Dialogback dialog) {
        RemoteHttpClient.getInstance().getCodeListBandFull(device, token, brand, dialog);
    }

    public void getCodeListBandQuick(String token, String device, String brand, Dialogback dialog) {
        RemoteHttpClient.getInstance().getCodeListBandQuick(device, token, brand, dialog);
    }

    public void getIrDataCode(String rf, String cnl, String eqp, Dialogback dialog) {
        RemoteHttpClient.getInstance().getIrDataCode(rf, cnl, eqp, dialog);
    }

    public void getModelNumByCodeNum(String token, String device, String brand, String codenum, Dialogback dialog) {
        RemoteHttpClient.getInstance().getModelNumByCodeNum(token, device, brand, codenum, dialog);
    }

    public void getIrDataKey(String token, String device, String brand, String swcode, String cnl, String eqq, String keys, String keyt, String txt, Dialogback dialog) {
        RemoteHttpClient.getInstance().getIrDataKey(token, device, brand, swcode, cnl, eqq, keys, keyt, txt, dialog);
    }

    public void getServerTimer(Dialogback dialog) {
        RemoteHttpClient.getInstance().getServerTimer(dialog);
    }

}
