/*
 * Maps a numeric module type to one of three Smartlink adapters, built with the caller's context
 * and callback. A new instance is created on every call, so no state is shared between the objects
 * returned.
 */
package com.calrezo.hmapisdkv1.smartlinkutils;

import android.content.Context;

public class SmartlinkFactory {

    /**
     * Picks the smartlink implementation for the given type; unknown types use LTSmartlink.
     */
    public static Smartlink getSmartlink(Context context, int type, ConfigCallback configCallback) {
        Smartlink smartlink = null;
        switch (type) {
            // Types 1042 and 1043 share one adapter, as do 1044 and 100. Case 770 falls through
            // into default, so types 770 and 5 both give an LTSmartlink.
            case 1042:
            case 1043:
                smartlink = new ManipulatorSmartlink(context, configCallback);
                break;
            case 1044:
            case 100:
                smartlink = new EsptouchSmartlink(context, configCallback);
                break;
            case 770:
            default:
                smartlink = new LTSmartlink(context, configCallback);
                break;
        }
        return smartlink;
    }


}
