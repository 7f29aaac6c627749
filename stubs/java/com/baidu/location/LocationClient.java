/* Stand-in for the Baidu location SDK's LocationClient. The phone's position is read, at each fix, from the
   System properties standin.lat / standin.lng (taken as being in the coordinate type asked for; default a
   point in Beijing) and standin.radius (accuracy in metres, default 20). start() reports a fix on the main
   looper to the registered listeners, then one every scanSpan ms when scanSpan >= 1000, as the SDK does,
   until stop() or until the client's activity is destroyed. */
package com.baidu.location;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started || (context instanceof Activity && ((Activity) context).isDestroyed())) {
                started = false;
                return;
            }
            BDLocation location = new BDLocation(property("standin.lat", 39.915119), property("standin.lng", 116.403963),
                    (float) property("standin.radius", 20));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private static double property(String name, double fallback) {
        String value = System.getProperty(name);
        try {
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
