/* Stand-in for the pshare parking-lock SDK's BLEConst: the errors an operation reports and the lock's states. */
package com.pshare.locksdk;

public class BLEConst {

    public enum BLEError {
        NoSignal, Connect_TimeOut, Identify_Check_Failed
    }

    public enum DeviceState {
        Lock(1), Unlock(0);

        private final int code;

        DeviceState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
