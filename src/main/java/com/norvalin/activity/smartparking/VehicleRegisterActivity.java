/*
 * Edit form for an existing vehicle record. initView fills five fields and a brand label from
 * intent extras, and getCarBrand loads the brand list in the background. Tapping the label passes
 * that list to IRManufacturerslistActivity, and the pick that comes back through onActivityResult
 * replaces carid and the label. Confirm posts every field with id and carid, then finishes on
 * success.
 */
package com.norvalin.activity.smartparking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.BrandlistEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.Brandlist;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleRegisterActivity extends BaseActivity implements View.OnClickListener {
    EditText ed1, ed5, ed3, ed2, ed4;
    TextView ed6;
    ImageView mBack;
    TextView mTitle, mSure;
    String putExtra1;
    String putExtra2;
    String putExtra3;
    String putExtra4;
    String putExtra5;
    String putExtra6;
    int putExtra7;
    int id;
    String brandName;
    /**
     * Starts from the brandId extra, is replaced by a brand pick, and is sent as brandId on
     * update.
     */
    int carid;
    List<Brandlist> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_register);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        getCarBrand();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("编辑车辆信息");
        mSure = (TextView) findViewById(R.id.mSure);
        mSure.setOnClickListener(this);
        mBack.setOnClickListener(this);
        ed1 = (EditText) findViewById(R.id.ed1);
        ed2 = (EditText) findViewById(R.id.ed2);
        ed3 = (EditText) findViewById(R.id.ed3);
        ed4 = (EditText) findViewById(R.id.ed4);
        ed5 = (EditText) findViewById(R.id.ed5);
        ed6 = (TextView) findViewById(R.id.ed6);
        ed6.setOnClickListener(this);
        //获取传过来的值
        id = getIntent().getIntExtra("id", 0);
        putExtra1 = getIntent().getStringExtra("Identifier");
        putExtra2 = getIntent().getStringExtra("EngineId");
        putExtra3 = getIntent().getStringExtra("OwnersName");
        putExtra4 = getIntent().getStringExtra("Telephone");
        putExtra5 = getIntent().getStringExtra("LicensePlateId");
        putExtra6 = getIntent().getStringExtra("BrandName");
        putExtra7 = getIntent().getIntExtra("brandId",0);
        carid = getIntent().getIntExtra("brandId", 0);
        // The fields do not follow the extras' order: ed1 holds the licence plate, ed2 the
        // identifier, ed3 the engine id, ed4 the owner and ed5 the telephone, matching the keys in
        // updateCarById.
        ed1.setText(putExtra5);
        ed2.setText(putExtra1);
        ed3.setText(putExtra2);
        ed4.setText(putExtra3);
        ed5.setText(putExtra4);
        ed6.setText(putExtra6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSure:
                updateCarById();
                break;
            case R.id.ed6:
                Intent intent = new Intent(this, IRManufacturerslistActivity.class);
                // If the brand fetch has not returned yet, the list passed here may be empty.
                intent.putExtra("list", (Serializable) list);
                startActivityForResult(intent, 1);
                break;
        }
    }

    void updateCarById() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The "" + makes every value a String in the JSON body.
        params.put("licensePlateId", "" + ed1.getText().toString());
        params.put("identifier", "" + ed2.getText().toString());
        params.put("engineId", "" + ed3.getText().toString());
        params.put("ownersName", "" + ed4.getText().toString());
        params.put("telephone", "" + ed5.getText().toString());
        params.put("brandId", carid);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "http://203.0.113.1:1121/api/updateCarById", params , new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                // On failure the screen stays open and no message is shown.
                if (entity.isSuccess()) {
                    showToast(entity.getMessage());
                    finish();
                }
            }
        });

    }

    void getCarBrand() {
        OkHttpUtils.getInstance().getAsyn(BrandlistEntity.class, "http://203.0.113.1:1121/api/getCarBrandList", new HttpCallBack() {
            @Override
            public void update(Object object) {
                BrandlistEntity entity = (BrandlistEntity) object;
                if (entity.isSuccess()) {
                    // Brands are appended without clearing, which works because getCarBrand runs
                    // only once, from onCreate.
                    list.addAll(entity.getData());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startActivityForResult above, and -1 is Activity.RESULT_OK; a
        // cancelled pick leaves carid and the label unchanged.
        if ((requestCode == 1) && (resultCode == -1)) {
            brandName = data.getExtras().getString("name");
            // A result without an "id" sets carid to 0.
            carid = data.getIntExtra("id", 0);
            Log.e("dddd", "==" + carid);
            ed6.setText(brandName);
        }
    }
}
