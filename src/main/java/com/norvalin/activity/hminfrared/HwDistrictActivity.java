/*
 * Walks a four-level picker on one list: region, device kind, brand, then code set. Each level is
 * loaded from the IR cloud through HmRemotebleHttpManage and displayed by show, which swaps the
 * items and the current step. Startup first calls init with the transponder's MAC and stores the
 * returned key as PaKey. token() reads that key for the device, brand and code-set requests, so
 * those requests depend on init having succeeded. Choosing a code set fetches its IR data, and
 * addRemoteControl saves the remote on the household server, while the custom button saves a named
 * remote without codes. The activity finishes once a save succeeds.
 */
package com.norvalin.activity.hminfrared;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrezo.hmapisdkv1.data.HmRemotebleHttpManage;
import com.calrezo.hmapisdkv1.modle.Remoteble;
import com.calrezo.hmapisdkv1.utils.Convert;
import com.lzy.okgo.model.Response;
import com.norvalin.entity.BaseEntity;
import com.norvalin.hm.back.Dialogback;
import com.norvalin.hmmodel.CodeListBandFull;
import com.norvalin.hmmodel.SupportedBrand;
import com.norvalin.hmmodel.SupportedDevice;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.ChooseArea;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a remote to the transponder of extra "mac": a preset one picked from the IR cloud's library (region, device
 * kind, brand, code set; its codes are saved with it), or through "自定义" an empty custom one whose keys are learnt.
 */
public class HwDistrictActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Values of step, telling onItemClick which field a tapped item fills and which level to load
     * next.
     */
    private static final int REGION = 0, DEVICE = 1, BRAND = 2, CODE = 3;
    private TextView mTitle;
    private ArrayAdapter<String> adapter;
    /**
     * Items of the level on screen, index for index with the adapter's strings; show replaces both
     * together.
     */
    private List<ChooseArea> items = new ArrayList<>();
    private int step;
    /**
     * region is kept from the first level because only the final IR data request uses it.
     */
    private String mac, region;
    /**
     * Chosen device kind and brand; their codes feed the brand, code-set and IR data requests.
     */
    private SupportedDevice device;
    private SupportedBrand brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_district);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        mac = getIntent().getStringExtra("mac");
        mTitle = (TextView) findViewById(R.id.mTitle);
        ImageView mBack = (ImageView) findViewById(R.id.mBack);
        TextView mOperator = (TextView) findViewById(R.id.mOperator);
        ListView mListView = (ListView) findViewById(R.id.mListView);
        mOperator.setText("自定义");
        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, R.layout.item_hw_district, R.id.name, new ArrayList<String>());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // the cloud hands out the transponder's key, which later calls carry
        HmRemotebleHttpManage.getInstance().init(mac, new Dialogback<Remoteble<String>>(this) {
            @Override
            public void onSuccess(Response<Remoteble<String>> response) {
                // If init fails, ok shows the message and no region list loads, leaving the list
                // empty.
                if (ok(response)) {
                    HmRemotebleHttpManage.getInstance().setPaKey(response.body().data);
                    loadRegions();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                NameDialog.show(this, "遥控器名称", new NameDialog.OnName() {
                    @Override
                    public void onName(String name) {
                        // customize 1 with region, type, code and irData all null saves a remote
                        // without library codes; its keys are learnt afterwards in
                        // HwCustomActivity.
                        addRemoteControl(name, 1, null, null, null, null);
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChooseArea item = items.get(position);
        // The tap is read against the level on screen; the next level replaces it only when its
        // request succeeds, so a failed request leaves the same level and step usable.
        switch (step) {
            case REGION:
                region = item.getName();
                loadDevices();
                break;
            case DEVICE:
                device = item.getSupportedDevice();
                loadBrands();
                break;
            case BRAND:
                brand = item.getSupportedBrand();
                loadCodes();
                break;
            case CODE:
                loadIrData(item.getCodeListBandFull());
                break;
        }
    }

    private boolean ok(Response<? extends Remoteble<?>> response) {
        Remoteble<?> body = response.body();
        // Success needs a body, code 0 and non-null data; a null body toasts a generic failure,
        // and any other case toasts the body's msg.
        if (body != null && body.code == 0 && body.data != null) return true;
        showToast(body == null ? "请求失败" : body.msg);
        return false;
    }

    private void show(int step, String title, List<ChooseArea> items) {
        // Setting step and items together with the adapter keeps tap positions matching the names
        // shown.
        this.step = step;
        this.items = items;
        mTitle.setText(title);
        adapter.clear();
        for (ChooseArea item : items) adapter.add(item.getName());
    }

    private String token() {
        return HmRemotebleHttpManage.getInstance().getPaKey();
    }

    void loadRegions() {
        HmRemotebleHttpManage.getInstance().getRegion(new Dialogback<Remoteble<List<ChooseArea>>>(this) {
            @Override
            public void onSuccess(Response<Remoteble<List<ChooseArea>>> response) {
                if (ok(response)) show(REGION, "选择地区", response.body().data);
            }
        });
    }

    void loadDevices() {
        HmRemotebleHttpManage.getInstance().getSupportedDevice(token(), new Dialogback<Remoteble<List<SupportedDevice>>>(this) {
            @Override
            public void onSuccess(Response<Remoteble<List<SupportedDevice>>> response) {
                // Each cloud record is wrapped in a ChooseArea holding its name for display and
                // the record itself for the next step; loadBrands and loadCodes do the same.
                if (!ok(response)) return;
                List<ChooseArea> list = new ArrayList<>();
                for (SupportedDevice d : response.body().data) {
                    ChooseArea item = new ChooseArea();
                    item.setName(d.getName());
                    item.setSupportedDevice(d);
                    list.add(item);
                }
                show(DEVICE, "选择设备", list);
            }
        });
    }

    void loadBrands() {
        // Only the device kind's code filters the brands; the other three filters are passed as
        // null.
        HmRemotebleHttpManage.getInstance().getSupportedBrand(token(), null, null, null, device.getCode(),
                new Dialogback<Remoteble<List<SupportedBrand>>>(this) {
                    @Override
                    public void onSuccess(Response<Remoteble<List<SupportedBrand>>> response) {
                        if (!ok(response)) return;
                        List<ChooseArea> list = new ArrayList<>();
                        for (SupportedBrand b : response.body().data) {
                            ChooseArea item = new ChooseArea();
                            item.setName(b.getName());
                            item.setSupportedBrand(b);
                            list.add(item);
                        }
                        show(BRAND, "选择品牌", list);
                    }
                });
    }

    void loadCodes() {
        HmRemotebleHttpManage.getInstance().getCodeListBandFull(token(), device.getCode(), brand.getCode(),
                new Dialogback<Remoteble<List<CodeListBandFull>>>(this) {
                    @Override
                    public void onSuccess(Response<Remoteble<List<CodeListBandFull>>> response) {
                        if (!ok(response)) return;
                        List<ChooseArea> list = new ArrayList<>();
                        for (CodeListBandFull c : response.body().data) {
                            ChooseArea item = new ChooseArea();
                            item.setName(c.getName());
                            item.setCodeListBandFull(c);
                            list.add(item);
                        }
                        show(CODE, "选择型号", list);
                    }
                });
    }

    /** The chosen code set's key codes, saved with the new remote for HwTVActivity to send. */
    void loadIrData(final CodeListBandFull code) {
        // Keyed by region, device kind code and the code set's number; the answer's data is turned
        // into JSON text for storage.
        HmRemotebleHttpManage.getInstance().getIrDataCode(region, device.getCode(), code.getCodeNum(),
                new Dialogback<Remoteble<Object>>(this) {
                    @Override
                    public void onSuccess(Response<Remoteble<Object>> response) {
                        if (ok(response)) {
                            // The preset remote is named brand then device, e.g. brand A and
                            // device B give AB, and is saved with customize 0 and the library keys
                            // it came from.
                            addRemoteControl(brand.getName() + device.getName(), 0, region, device.getCode(),
                                    code.getCodeNum(), Convert.toJson(response.body().data));
                        }
                    }
                });
    }

    void addRemoteControl(String alias, int customize, String region, String type, String code, String irData) {
        Map<String, Object> map = new HashMap<>();
        map.put("macAddr", mac);
        map.put("alias", alias);
        map.put("customize", customize);
        map.put("region", region);
        map.put("type", type);
        map.put("code", code);
        map.put("irData", irData);
        // A failed save toasts the server message and keeps the picker open at its last level.
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,
                "https://home.smarthome.example/api/calrezo/infraredTransponder/addRemoteControl", map,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity entity = (BaseEntity) object;
                        showToast(entity.getMessage());
                        if (entity.isSuccess()) {
                            finish();
                        }
                    }
                });
    }
}
