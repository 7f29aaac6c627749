/* Stand-in for the Baidu map SDK's Marker: a point overlay, shown as a tappable view in the MapView, its icon over its title. */
package com.baidu.mapapi.map;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final MarkerOptions options;
    TextView view;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
