/* Stand-in for the UCS (yzx) SDK's UCSCameraType. */
package com.yzx.api;

public enum UCSCameraType {
    LOCALCAMERA,
    REMOTECAMERA
}
