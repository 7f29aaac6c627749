/*
 * Shows the home's cameras. refresh posts the community and house ids with a signed timestamp to a
 * camera-list service. On success it rebuilds the adapter, turning every channel of every record
 * into one device row. Row labels and devices sit in two parallel lists of the adapter, which are
 * cleared and filled together, so a position means the same entry in both.
 */
package com.norvalin.ijia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvalin.activity.main.BaseFragment;
import com.norvalin.entity.CameraListEntity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.adapter.RowAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The smart home's video page: the home's cameras, one device per channel of the camera list. */
public class MonitorFragment extends BaseFragment {
    public DeviceAdapter mAdapter;

    public class DeviceAdapter extends RowAdapter<EZDeviceInfo> {
        /**
         * Row labels, kept index-for-index with the device list; name(position) relies on both
         * lists having the same length.
         */
        private final List<String> names = new ArrayList<>();

        DeviceAdapter() {
            super(MonitorFragment.this.getActivity(), new ArrayList<EZDeviceInfo>());
        }

        public List<EZDeviceInfo> getDeviceInfoList() {
            return list;
        }

        @Override
        protected String name(int position) {
            return names.get(position);
        }

        @Override
        protected String state(int position) {
            // The row's second text is the device serial, which refresh sets to the channel id.
            return getItem(position).getDeviceSerial();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView view = (ListView) inflater.inflate(R.layout.sh_fragment_monitor, container, false);
        mAdapter = new DeviceAdapter();
        view.setAdapter(mAdapter);
        refresh();
        return view;
    }

    public void refresh() {
        // If onCreateView has not yet built the adapter, refresh does nothing.
        if (mAdapter == null) return;
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", getActivity());
        String timestamp = System.currentTimeMillis() + "";
        Map<String, String> params = new HashMap<>();
        params.put("COMMUNITYID", COMMUNITYID);
        params.put("HOUSEID", PrefrenceUtils.getStringUser("UNITID", getActivity()));
        params.put("TIMESTAMP", timestamp);
        // FKEY is signed over the community id and this timestamp, the same pair the request
        // sends.
        params.put("FKEY", new C2BHttpRequest().getKey(COMMUNITYID, timestamp));
        OkHttpUtils.getInstance().postAsynMap(CameraListEntity.class, "https://media.service.example/api/camera/list", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                CameraListEntity entity = (CameraListEntity) object;
                // An unsuccessful reply leaves the current rows as they are.
                if (!entity.isSuccess()) return;
                mAdapter.getDeviceInfoList().clear();
                mAdapter.names.clear();
                for (CameraListEntity.DataBean.RecordsBean record : entity.getData().getRecords()) {
                    for (CameraListEntity.DataBean.RecordsBean.ChannelListBean channel : record.getChannelList()) {
                        // For example, a record named Gate with channels A and B yields rows
                        // labelled Gate:A and Gate:B.
                        mAdapter.names.add(record.getName() + ":" + channel.getName());
                        // Each channel becomes a device whose serial is the channel id, holding
                        // one camera built from the same id.
                        mAdapter.getDeviceInfoList().add(new EZDeviceInfo(channel.getChannelId(),
                                Collections.singletonList(new EZCameraInfo(channel.getChannelId(), 1))));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
