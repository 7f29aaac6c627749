/* Stand-in for the Baidu map SDK's Marker: a point overlay, shown as a tappable icon view in the MapView. */
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final MarkerOptions options;
    ImageView view;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
