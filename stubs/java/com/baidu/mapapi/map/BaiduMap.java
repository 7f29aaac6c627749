/* Stand-in for the Baidu map SDK's BaiduMap: holds the overlays, the map status, the info window and the listeners
   of one MapView. Markers and the info window are shown as child views of the MapView (a marker as its icon over its
   title); tapping a marker's view reports it to the marker click listener. No tiles are drawn. */
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private static final LatLng DEFAULT_CENTER = new LatLng(39.914935, 116.403119);

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(DEFAULT_CENTER, 12f);
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    /**
     * Takes effect at once and reports start, change and finish in one synchronous call, using the
     * one-argument start method; the real map animates and reports as it moves.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus from = status;
        status = update.applyTo(from);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(from);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * Does nothing here; the real map shows this data on its my-location layer.
     */
    public void setMyLocationData(MyLocationData data) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlays.add(overlay);
        if (overlay instanceof Marker) {
            final Marker marker = (Marker) overlay;
            TextView view = new TextView(mapView.getContext());
            if (marker.options.icon != null) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, marker.options.icon.resId, 0, 0);
            }
            view.setText(marker.options.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markerListener != null) {
                        markerListener.onMarkerClick(marker);
                    }
                }
            });
            marker.view = view;
            mapView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        if (overlay instanceof Marker && ((Marker) overlay).view != null) {
            mapView.removeView(((Marker) overlay).view);
            ((Marker) overlay).view = null;
        }
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        // The window's position and yOffset are ignored here, whereas the real map places the
        // window at that point.
        mapView.addView(window.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            removeOverlay(overlay);
        }
        hideInfoWindow();
    }
}
