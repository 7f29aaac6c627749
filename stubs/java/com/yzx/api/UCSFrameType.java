/* Stand-in for the UCS (yzx) SDK's UCSFrameType. */
package com.yzx.api;

public enum UCSFrameType {
    FRAME
}
