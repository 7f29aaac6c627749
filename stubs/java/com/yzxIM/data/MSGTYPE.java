/* Stand-in for the UCS (yzx) IM SDK's MSGTYPE. */
package com.yzxIM.data;

public enum MSGTYPE {
    MSG_DATA_TEXT
}
