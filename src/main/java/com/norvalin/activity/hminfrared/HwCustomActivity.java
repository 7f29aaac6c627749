/*
 * Shows the learnt keys of one custom remote in a three-column grid and sends a key's infrared
 * code through the transponder when it is tapped. The remote id, the transponder key aesdecoer and
 * the MAC come from the intent. getButtonList reloads the keys by remote id on each onResume, so
 * keys added through the name dialog and AddHwCustomActivity appear on return. sendHwData packs a
 * key's code with aesdecoer and posts it to the server together with the transponder's MAC.
 */
package com.norvalin.activity.hminfrared;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrezo.hmapisdkv1.data.HmAgent;
import com.calrezo.hmapisdkv1.modle.SendCode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.HwCustomAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.HwCustomEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.HwCustom;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A custom remote of a transponder (extras id, aesdecoer, mac, name): its learnt keys, each sending its code when
 * tapped; "添加" names a new key and learns it in AddHwCustomActivity.
 */
public class HwCustomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key records in adapter order; item taps read the remote code from here by position.
     */
    private List<HwCustom> list = new ArrayList<>();
    private HwCustomAdapter adapter;
    private String aesdecoer, mac;
    /**
     * Remote control id, -200 when the intent lacks it; it scopes the key list and is handed on to
     * AddHwCustomActivity.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_custom);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        id = getIntent().getIntExtra("id", -200);
        aesdecoer = getIntent().getStringExtra("aesdecoer");
        mac = getIntent().getStringExtra("mac");
        ImageView mBack = (ImageView) findViewById(R.id.mBack);
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        TextView mOperator = (TextView) findViewById(R.id.mOperator);
        mTitle.setText(getIntent().getStringExtra("name"));
        mOperator.setText("添加");
        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        RecyclerView mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new HwCustomAdapter(R.layout.item_hwcustom, list);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Sends the stored code of the tapped key; the outcome is shown only as a toast.
                sendHwData(list.get(position).getRemoteCode());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // keys learnt in AddHwCustomActivity show on return
        getButtonList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                showInputDialog();
                break;
        }
    }

    private void showInputDialog() {
        NameDialog.show(this, "按键名称", new NameDialog.OnName() {
            @Override
            public void onName(String name) {
                // The typed key name travels to AddHwCustomActivity together with this remote's
                // transponder key, MAC and id.
                Intent intent = new Intent(HwCustomActivity.this, AddHwCustomActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("aesdecoer", aesdecoer);
                intent.putExtra("mac", mac);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    void getButtonList() {
        Map<String, Object> map = new HashMap<>();
        map.put("remoteControlId", id);
        OkHttpUtils.getInstance().postAsynJsom(HwCustomEntity.class,
                "https://home.smarthome.example/api/calrezo/infraredTransponder/getButtonList", map, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        HwCustomEntity entity = (HwCustomEntity) object;
                        // A failed answer, or one without data, leaves the current keys shown;
                        // otherwise the list is replaced whole, not merged.
                        if (entity.isSuccess() && entity.getData() != null) {
                            list.clear();
                            list.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /** Sends one learnt code through the transponder, packed with its key as HwTVActivity does. */
    void sendHwData(String code) {
        SendCode sendCode = new SendCode();
        sendCode.setCode(code);
        sendCode.setOD("1");
        sendCode.setOF(1);
        sendCode.setZip(3);
        Map<String, Object> params = new HashMap<>();
        params.put("mac", mac);
        // HmAgent encodes the SendCode with the transponder key aesdecoer; the result is posted as
        // data next to the MAC, and the server's message is toasted whatever the outcome.
        params.put("data", HmAgent.getInstance().setSendCode(aesdecoer, 123456, sendCode));
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,
                "https://home.smarthome.example/api/calrezo/infraredTransponder/sendData", params, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        showToast(((BaseEntity) object).getMessage());
                    }
                });
    }
}
