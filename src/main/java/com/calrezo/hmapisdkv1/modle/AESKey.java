package com.calrezo.hmapisdkv1.modle;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the device-key request: PL → "2.1.1.1.1" → key, the device key AES-encrypted with the request's key.
 */
public class AESKey extends PLBase {
    private PLBean PL;

    public PLBean getPL() {
        return PL;
    }

    public static class PLBean {
        @SerializedName("2.1.1.1.1")
        private KeyBean AESkey;

        public KeyBean getAESkey() {
            return AESkey;
        }
    }

    public static class KeyBean {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
