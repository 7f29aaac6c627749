/* Stand-in for the UCS (yzx) SDK's UcsReason: the outcome of a login. */
package com.yzxtcp.data;

public class UcsReason {
    private final int reason;
    private final String msg;

    public UcsReason(int reason, String msg) {
        this.reason = reason;
        this.msg = msg;
    }

    public int getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
