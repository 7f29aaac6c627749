/*
 * Bean with two package-private String properties, a call number and a role ID, both null until
 * set.
 */
package com.norvalin.model;

public class BeginPhone {

    String CALLNO;         // 通话中的呼叫号码

    public String getAUDITROLEID() {
        return AUDITROLEID;
    }

    public void setAUDITROLEID(String AUDITROLEID) {
        this.AUDITROLEID = AUDITROLEID;
    }

    String AUDITROLEID;   // 住户对应的角色ID

    public String getCALLNO() {
        return CALLNO;
    }

    public void setCALLNO(String CALLNO) {
        this.CALLNO = CALLNO;
    }
}
