/*
 * Shows a Baidu map centred on the device's first location fix, marks nearby life-guide entries
 * fetched from the server, and lets the user open an entry's details or add a new entry at the map
 * centre. The location listener acts on the first fix only: it animates the camera, draws a small
 * circle and, two seconds later, posts a query for entries around the map centre. Every map
 * movement stores the new centre in addTarget and reverse-geocodes it into mAddress, and the add
 * button passes both to the publish screen. Coordinates go to the server as GCJ-02, so the centre
 * is converted from BD-09 before sending and each entry is converted back before its marker is
 * placed.
 */
package com.norvalin.activity.community.lifeguide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.norvalin.entity.MyLifeguidelisEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.MarkerInfoUtil;
import com.norvalin.model.MyLifeguidelis;
import com.norvalin.util.GPSUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.Point;
import com.norvalin.util.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活指南
 */

public class LifeGuideActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mOperator;
    private TextView mAddress;
    private MapView mMapView;
    private ImageView mAdd;
    private BaiduMap mBaiduMap;
    public LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    private double latitude;
    private double longitude;
    /**
     * Position of the first fix; set once and used for the camera move and the circle overlay.
     */
    public LatLng ll = null;
    /**
     * Set to true in onDestroy so that fixes arriving after the screen is gone are ignored.
     */
    boolean isLocationClientStop = false;
    boolean isFirstLoc = true;
    private Handler mHandler;
    /**
     * Entries from the last successful query; a marker's id is an index into this list.
     */
    private List<MyLifeguidelis> list = new ArrayList<>();
    BitmapDescriptor bitmap2;
    /**
     * Markers currently on the map, removed before the next batch is drawn.
     */
    List<Marker> listMaeker = new ArrayList<>();
    /**
     * One view reused for every info window; its click opens the details of the entry selected by
     * posi.
     */
    TextView button;
    /**
     * Index of the tapped entry in list; -200 means no marker has been tapped, so info-window
     * clicks do nothing.
     */
    private int posi;
    /**
     * Latest map centre in BD-09, null until the first map status change; read by the add button
     * and the delayed query, and used by the reverse-geocode callback to discard stale results.
     */
    private LatLng addTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_guide);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // Bound to the main looper so the delayed query runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        initView();
    }

    void initView() {
        posi = -200;
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        mAddress = (TextView) findViewById(R.id.mAddress);
        mAdd = (ImageView) findViewById(R.id.mAdd);
        mMapView = (MapView) findViewById(R.id.mmap);
        mBaiduMap = mMapView.getMap();
        mTitle.setText("生活指南");
        mOperator.setText("我的添加");
        mBack.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mOperator.setOnClickListener(this);


        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);

        bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.dizhi_wl);

        // Requests GPS fixes in bd09ll, the map's own coordinate type, every 1000 ms; the listener
        // uses only the first of them.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // Hides the map view's child at index 1 when it is an image or zoom control.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             * @param mapStatus 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            /**
             * 地图状态变化中
             * @param mapStatus 当前地图状态
             */

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Called repeatedly while the map moves, and each call starts a new lookup; only
                // the lookup whose target is still addTarget writes the address.
                addTarget = mapStatus.target;
                latlngToAddress(mapStatus.target);
            }

            /**
             * 地图状态改变结束
             * @param mapStatus 地图状态改变结束后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });


         button = new TextView(getApplicationContext());
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Guards against a tap on the info window before any marker has set posi.
                if (posi!=-200){
                    Intent intent = new Intent(LifeGuideActivity.this, LifeGuidedetailsActivity.class);
                    String title  = "生活指南";
                    // posi is the index stored when the markers were built; setMarkerInfo rebuilds
                    // markers whenever list changes, so the index stays in step with list.
                    String name = list.get(posi).getName();
                    String address = list.get(posi).getAddress();
                    String phone = list.get(posi).getTelephone();
                    String contnet = list.get(posi).getDescription();
                    List<String> image = list.get(posi).getImage();
                    intent.putExtra("title",title);
                    intent.putExtra("name",name);
                    intent.putExtra("address", address);
                    intent.putExtra("phone", phone);
                    intent.putExtra("contnet", contnet);
                    // The cast selects the Serializable overload of putExtra; the list object must
                    // implement Serializable, or the cast throws.
                    intent.putExtra("image", (Serializable) image);
                    startActivity(intent);
                }
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker is created in addOverlay with its MarkerInfoUtil stored under
                // "info", which is how a tap is traced back to its entry.
                MarkerInfoUtil info = (MarkerInfoUtil) marker.getExtraInfo().getSerializable("info");
                posi = info.getId();
                // The shared view is restyled on every tap because the same instance is shown for
                // each marker.
                button.setBackgroundResource(R.drawable.dingweikuang);
                button.setPadding(30,20,30,20);
                button.setText(info.getName());
                button.setTextColor(getResources().getColor(R.color.c333333));
                LatLng pt=marker.getPosition();
                // Anchors the window at the marker with a y offset of -47; showing it replaces any
                // window already open.
                InfoWindow mInfoWindow = new InfoWindow(button,pt, -47);
                mBaiduMap.showInfoWindow(mInfoWindow);
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mAdd:
                // Without a recorded map centre there is nothing to add at, so the click is
                // ignored.
                if (addTarget == null) {
                    break;
                }
                float longitudes = (float)addTarget.longitude;
                float latitudes = (float)addTarget.latitude;
                // The centre is narrowed to float and converted to GCJ-02, the system the server
                // uses, before it is handed to the publish screen.
                Point point1 = GPSUtil.bd09ToGcj02(new Point(longitudes, latitudes));
                Intent intent = new Intent(this, LssueLifeguideActivity.class);
                // Passes whatever the latest reverse-geocode lookup wrote, which the publish
                // screen uses to prefill its address field.
                intent.putExtra("address", mAddress.getText().toString());
                intent.putExtra("longitude", point1.getLongitude());
                intent.putExtra("latitude", point1.getLatitude());
                startActivity(intent);
                break;
            case R.id.mOperator:
//             我的添加
                Intent mIntent = new Intent(this, MyLifeguidelisActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mBack:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the GCJ-02 centre with a distance of 5000. On success the whole list is replaced and
     * the markers are redrawn; an unsuccessful response leaves the current list and markers
     * unchanged.
     */
    void getLifeInfoList(float longitude, float latitude) {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("distance", 5000);
        OkHttpUtils.getInstance().postAsynJsom(MyLifeguidelisEntity.class, "https://app.example/api/life/getLifeInfoList", map, new HttpCallBack() {
            @Override
            public void update(final Object object) {
                MyLifeguidelisEntity entity = (MyLifeguidelisEntity) object;
                if (entity.isSuccess()) {
                    // Clearing before addAll keeps list indexes equal to the ids of the new
                    // markers.
                    list.clear();
                    list.addAll(entity.getData());
                    setMarkerInfo();
                }
            }
        });
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || isLocationClientStop) {
                return;
            }
            // The direction is fixed at 100, so it does not come from a sensor.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            latitude = location.getLatitude();     // 获取纬度信息
            longitude = location.getLongitude();    // 获取经度信息
            // Only the first accepted fix moves the camera and schedules the query; later fixes
            // only update the location dot and the fields.
            if (isFirstLoc) {
                isFirstLoc = false;
                ll = new LatLng(latitude,
                        longitude);
                // Zoom level 16 around the fix.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 16f);
                mBaiduMap.animateMapStatus(u);

                // Marks the fix with a small circle; mBaiduMap.clear in addOverlay removes it once
                // markers are drawn.
                OverlayOptions ooCircle = new CircleOptions().fillColor(0x384D73B3)
                        .center(ll).stroke(new Stroke(3, 0x784D73B3))
                        .radius(10);
                mBaiduMap.addOverlay(ooCircle);
                // The two-second delay gives the camera animation time to move the map, so that
                // addTarget holds the new centre when the query reads it.
                mHandler.postDelayed(runnable, 2000);
            }
        }
    }

    /**
     * Creates a new GeoCoder for each lookup and destroys it inside its own result callback.
     */
    private void latlngToAddress(final LatLng latLng) {
        final GeoCoder geocoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {   //地址信息检索
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {   //反向地址检索
                geocoder.destroy();
                // Identity comparison: a result is used only if its LatLng is the same object
                // still held in addTarget, so results for centres the map has already left are
                // dropped.
                if (latLng != addTarget || result == null || result.getAddressDetail() == null) {
                    return;
                }
                ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
                // Joins province, city, district, street and number with no separators.
                String address = component.province + component.city + component.district + component.street + component.streetNumber;
                mAddress.setText(address);
            }
        };
        geocoder.setOnGetGeoCodeResultListener(listener);
        geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * Reads the centre last recorded by onMapStatusChange rather than the raw fix ll, then
     * converts it to GCJ-02 for the query.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 按地图中心点查询周边生活信息
            float longitudes = (float)addTarget.longitude;
            float latitudes = (float)addTarget.latitude;
            Point point = GPSUtil.bd09ToGcj02(new Point(longitudes, latitudes));
            getLifeInfoList(point.getLongitude(), point.getLatitude());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending query so that it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(runnable);
        // Set before the client stops, so any callback that still arrives returns early.
        isLocationClientStop = true;
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        mMapView.onDestroy();
    }

    private void setMarkerInfo() {
        List<MarkerInfoUtil> infos = new ArrayList<>();
        // The last argument is the list index i, which onMarkerClick reads back through getId as
        // posi.
        for (int i=0;i<list.size();i++){
            infos.add(new MarkerInfoUtil(list.get(i).getLatitude(),list.get(i).getLongitude(),list.get(i).getName(),11,i));
        }
        addOverlay(infos);
    }

    private void addOverlay(List<MarkerInfoUtil> infos) {
        //清空地图原有标记
        if (listMaeker!=null){
            // Each old marker is removed, and then the whole map is cleared, which also removes
            // the location circle and any open info window.
            for (int i=0;i<listMaeker.size();i++){
                listMaeker.get(i).remove();
            }
            listMaeker.clear();
        }
        mBaiduMap.clear();

        float latitudes;
        float longitudes;
        Point point;
        for(MarkerInfoUtil info:infos){
//            坐标转换
            latitudes = (float)info.getLatitude();
            longitudes = (float)info.getLongitude();
            point = GPSUtil.gcj02ToBd09(new Point(longitudes, latitudes));  //GCJ-02 坐标转为百度坐标
            // Point takes longitude first while LatLng takes latitude first, so the arguments are
            // swapped here on purpose.
            LatLng latLng = new LatLng(point.getLatitude().floatValue(), point.getLongitude().floatValue());
            // The icon is centred on the point (anchor 0.5, 0.5) and cannot be dragged.
            OverlayOptions options = new MarkerOptions().position(latLng).icon(bitmap2).anchor(0.5f,0.5f) .zIndex(9).draggable(false).title("你好");
            Marker maker = (Marker) mBaiduMap.addOverlay(options);
            listMaeker.add(maker);
            //在marker上携带数据
            Bundle bundle = new Bundle();
            // Attaches the entry data so that onMarkerClick can read it back.
            bundle.putSerializable("info",info);
            maker.setExtraInfo(bundle);
        }
    }
}
