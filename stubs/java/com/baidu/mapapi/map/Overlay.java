/* Stand-in for the Baidu map SDK's Overlay: one thing drawn on a BaiduMap, with its extra data. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    final BaiduMap map;
    private Bundle extraInfo;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
