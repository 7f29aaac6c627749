/* Stand-in for the pshare parking-lock SDK's IBLEOperate: the answer to connect, lock and unlock, on the main thread. */
package com.pshare.locksdk;

public interface IBLEOperate {
    void onCompleted(boolean isSuc, BLEConst.BLEError error, Object data);
}
