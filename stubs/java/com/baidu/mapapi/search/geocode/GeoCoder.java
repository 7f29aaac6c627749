/* Stand-in for the Baidu search SDK's GeoCoder. There is no gazetteer here: reverseGeoCode answers, on the
   main looper, with an address made from the point itself (province/city/district from the System
   properties standin.geo.province, standin.geo.city, standin.geo.district, empty by default; the street
   is the point's latitude and longitude). */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        final ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.province = System.getProperty("standin.geo.province", "");
        address.city = System.getProperty("standin.geo.city", "");
        address.district = System.getProperty("standin.geo.district", "");
        double lat = option.location.latitude, lng = option.location.longitude;
        address.street = String.format(Locale.US, "%s%.6f %s%.6f", lat >= 0 ? "北纬" : "南纬", Math.abs(lat),
                lng >= 0 ? "东经" : "西经", Math.abs(lng));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
                }
            }
        });
        return true;
    }
}
