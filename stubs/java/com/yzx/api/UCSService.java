/* Stand-in for the UCS (yzx) SDK's UCSService: tells whether the login is up. */
package com.yzx.api;

import com.yzxtcp.UCSManager;

public class UCSService {
    public static boolean isConnected() {
        return UCSManager.isConnect();
    }
}
