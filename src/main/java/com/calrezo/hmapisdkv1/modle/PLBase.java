package com.calrezo.hmapisdkv1.modle;

import com.google.gson.annotations.Expose;

/**
 * The fields around PL in a transponder message: command id, security level (1 AES, 0 plain), the request id the
 * reply echoes, and the reply's result code (HmConstant.HM_RC).
 */
public class PLBase {
    @Expose
    private int CID;
    @Expose
    private int SL;
    @Expose
    private int TEID;
    @Expose
    private int RC;
}
