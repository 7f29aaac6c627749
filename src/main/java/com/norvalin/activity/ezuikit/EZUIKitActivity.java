/*
 * Lists the community's cameras in a one-column list and opens a live view page for a tapped
 * channel. onCreate wires the views, attaches the adapter to the shared list and then fetches the
 * camera list. The fetch is a signed request built from the stored community and unit IDs. Every
 * record's channels are flattened into one list, each name prefixed with its record's name, and
 * the adapter is refreshed. Tapping an item whose status is "ON" builds a signed live URL and
 * starts InformationActivity with it; any other item just shows an offline toast.
 */
package com.norvalin.activity.ezuikit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.activity.homepage.InformationActivity;
import com.norvalin.adapter.EZUIKitlistAdapter;
import com.norvalin.entity.CameraListEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EZUIKitActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private C2BHttpRequest c2bHttpRequest;
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;
    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place and then
     * notifyDataSetChanged is called.
     */
    List<CameraListEntity.DataBean.RecordsBean.ChannelListBean> list = new ArrayList<>();

    private final static int CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezuikit);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        getCameralist();
    }


    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mRecycler.setLayoutManager(manager);
        // Adds 1 dp spacing in both directions between rows, converted to pixels for this screen.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.ce6e6e6)));
        mTitle.setText("公共视频");
        mBack.setOnClickListener(this);
        c2bHttpRequest = new C2BHttpRequest();
    }

    void initAdapter() {
        homeAdapter = new EZUIKitlistAdapter(R.layout.item_ezuikitlist, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The literal is the receiver of equals, so a null status counts as offline rather than
        // throwing. The match is case-sensitive.
        if ("ON".equals(list.get(position).getStatus())) {
            String channelId = list.get(position).getChannelId();
            String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
            String timestamp = "" + System.currentTimeMillis();
            // The signing key covers this channel ID and the millisecond timestamp. Both go into
            // the URL with it, so each tap produces a fresh URL.
            String key = c2bHttpRequest.getKey(channelId, timestamp);
            String title = list.get(position).getName();
            String vido_url = "https://media.service.example/live/startLive?communityId=" + COMMUNITYID + "&timestamp=" + timestamp + "&fKey=" + key + "&channelId=" + channelId;
            Intent intent = new Intent(this, InformationActivity.class);
            intent.putExtra("url", vido_url);
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            showToast("设备已离线");
        }
    }

    void getCameralist() {
        showLoading();
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
        String timestamp = "" + System.currentTimeMillis();
        // The key is computed over the community ID and this timestamp, which are sent together as
        // TIMESTAMP and FKEY. A missing community ID is concatenated as the text "null".
        String key = c2bHttpRequest.getKey("" + COMMUNITYID, timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("COMMUNITYID", COMMUNITYID);
        params.put("HOUSEID", UNITID);
        params.put("TIMESTAMP", timestamp);
        params.put("FKEY", key);

        //将地址加入sql
        GreenDaoUtil.insert((App) this.getApplication(), "https://media.service.example/api/camera/list");
        OkHttpUtils.getInstance().postAsynMap(CameraListEntity.class, "https://media.service.example/api/camera/list", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                final CameraListEntity entity = (CameraListEntity) object;
                dismissLoading();
                if (entity.isSuccess()) {
                    // Cleared only on success, so a failed refresh keeps the previously shown
                    // items.
                    list.clear();
                    for (int j = 0; j < entity.getData().getRecords().size(); j++) {
                        for (CameraListEntity.DataBean.RecordsBean.ChannelListBean temp : entity.getData().getRecords().get(j).getChannelList()) {
                            // The bean itself is renamed. Example: record "Gate" with channel
                            // "Cam1" becomes "Gate:Cam1", and that prefixed name is also the title
                            // passed on tap.
                            temp.setName(entity.getData().getRecords().get(j).getName() + ":" + temp.getName());
                            list.add(temp);
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                } else {
                    showToast(entity.getMessage());
                }

            }
        });
    }
}
