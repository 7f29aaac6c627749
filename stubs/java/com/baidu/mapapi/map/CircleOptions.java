/* Stand-in for the Baidu map SDK's CircleOptions. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
    int fillColor;
    LatLng center;
    Stroke stroke;
    int radius;

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Gives a bare Overlay and draws nothing; the real SDK draws a circle on the map.
     */
    @Override
    Overlay newOverlay(BaiduMap map) {
        return new Overlay(map);
    }
}
