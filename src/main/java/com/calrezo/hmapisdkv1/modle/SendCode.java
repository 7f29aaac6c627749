package com.calrezo.hmapisdkv1.modle;

/**
 * One IR code: sent (OID 2.1.1.255.3.2), learned (2.1.1.255.3.1) or kept on the device (2.1.1.255.3.5).
 */
public class SendCode {
    private String code;
    private String OD;
    private int OF;
    private int zip;

    public void setCode(String code) {
        this.code = code;
    }

    public void setOD(String OD) {
        this.OD = OD;
    }

    public void setOF(int OF) {
        this.OF = OF;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }
}
