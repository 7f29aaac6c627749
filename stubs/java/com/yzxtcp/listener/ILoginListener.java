/* Stand-in for the UCS (yzx) SDK's ILoginListener. */
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ILoginListener {
    void onLogin(UcsReason reason);
}
