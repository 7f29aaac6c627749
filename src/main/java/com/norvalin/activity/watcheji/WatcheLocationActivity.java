/*
 * Shows one location on a Baidu map from the "lat" and "lon" float extras. The coordinates are
 * passed through GPSUtil.gcj02ToBd09, a marker is placed at the result, and the camera is animated
 * to it at zoom 18. The activity's resume, pause and destroy callbacks are forwarded to the
 * MapView.
 */
package com.norvalin.activity.watcheji;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.norvalin.ijia.R;
import com.norvalin.util.GPSUtil;
import com.norvalin.util.Point;
import com.norvalin.util.StatusBarUtils;

public class WatcheLocationActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private float lat;
    private float lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watche_location);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs the activity lifecycle forwarded to it. On pause and destroy,
        // the map is handled before the superclass call.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    void initView() {
        // A missing extra becomes -200. No check follows, so that value is still converted and
        // marked.
        lat = getIntent().getFloatExtra("lat", -200);
        lon = getIntent().getFloatExtra("lon", -200);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mMapView = (MapView) findViewById(R.id.mmap);
        mBaiduMap=mMapView.getMap();

        mTitle.setText("实时定位");
        mBack.setOnClickListener(this);

        // Point is built with longitude first, while LatLng takes latitude first, so the converted
        // values are read back through their named getters rather than by position.
        Point mPoint = GPSUtil.gcj02ToBd09(new Point(Float.valueOf(lon), Float.valueOf(lat)));
        LatLng point = new LatLng(mPoint.getLatitude().floatValue(), mPoint.getLongitude().floatValue());
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.dizhi_dw);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
//在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // The camera targets the same converted point as the marker, so the marker appears
        // centered.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(18)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // Animates from the default view to the marker rather than jumping there.
        mBaiduMap.animateMapStatus(mMapStatusUpdate);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;

        }
    }
}
