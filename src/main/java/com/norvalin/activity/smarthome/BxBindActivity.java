/*
 * Registers a parking-space lock against a room. The lock number is either typed or filled in from
 * a scan, a display name is typed, and both are posted to the device bind endpoint. The room comes
 * from the launching intent, while the community, house and owner ids come from stored user
 * preferences. The screen closes only when the server reports success.
 */
package com.norvalin.activity.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class BxBindActivity extends BaseActivity implements View.OnClickListener {
    private EditText mLockNumber;
    private EditText mLockName;
    /**
     * Read from the "roomID" intent extra. It stays 0 when the extra is absent, because the
     * field's own default value is passed as the fallback.
     */
    private int roomID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bx_bind);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        roomID = getIntent().getIntExtra("roomID",roomID);
        ImageView mBack = (ImageView) findViewById(R.id.mBack);
        ImageView mScan = (ImageView) findViewById(R.id.mScan);
        Button mNext = (Button) findViewById(R.id.mNext);
        TextView mTitle = (TextView) findViewById(R.id.mTitle);

        mLockNumber = (EditText) findViewById(R.id.mLockNumber);
        mLockName = (EditText) findViewById(R.id.mLockName);
        mTitle.setText("添加车位锁");

        mBack.setOnClickListener(this);
        mScan.setOnClickListener(this);
        mNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mNext:
                String name=mLockName.getText().toString();
                String num=mLockNumber.getText().toString();
                // The number is checked before the name, so when both fields are blank only the
                // number message appears.
                if(TextUtils.isEmpty(num)){
                    showToast("编号不能为空");
                    return;
                }
                if(TextUtils.isEmpty(name)){
                    showToast("名字不能为空");
                    return;
                }
                myBindDevice(num,name);
                break;
            case R.id.mScan:
                Intent intent1 = new Intent(this, CaptureActivity.class);
                // Request code 0. onActivityResult checks only the result code, not this request
                // code.
                startActivityForResult(intent1, 0);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // data is expected to be non-null whenever the result is RESULT_OK.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result");
                // The scanned text overwrites whatever was typed, and the user can still edit it
                // before tapping Next.
                mLockNumber.setText(result);
            }
        }
    }

        void myBindDevice(String num,String name){
            Map<String, Object> params = new HashMap<>();
            params.put("lockId",num);
            // typeId 4, together with the fixed type name, marks the device type. BxParkActivity
            // sends the same typeId when it unbinds.
            params.put("typeId",4);
            params.put("typeName","车位锁");
            params.put("alias",name);
            params.put("view",0);
            params.put("roomId",roomID);
            params.put("communityId",PrefrenceUtils.getStringUser("COMMUNITYID",this));
            params.put("houseId",PrefrenceUtils.getStringUser("UNITID",this));
            // The owner id comes from the userId preference, alongside the community and house ids
            // read just above.
            params.put("ownerId",PrefrenceUtils.getStringUser("userId",this));//用户id

            OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://api.example/api/device/bindDevice",params,new HttpCallBack() {
                @Override
                public void update(Object object) {
                    BaseEntity  entity=(BaseEntity)object;
                    // The server message is shown in every case. Only success closes the screen,
                    // so after a failure the inputs stay in place for a retry.
                    showToast(entity.getMessage());
                    if (entity.isSuccess()){
                        finish();
                    }
                }
            });
    }
}
