/* Stand-in for the intelligoo (DoorMaster) Bluetooth door SDK's LibInterface: the callback a door operation answers
 * through. */
package com.intelligoo.sdk;

import android.os.Bundle;

public interface LibInterface {

    interface ManagerCallback {
        void setResult(int result, Bundle bundle);
    }
}
