/*
 * Lets the user name a new room and saves it with an asynchronous JSON POST. The Save button
 * validates the name, addRoom sends it with the household identifiers stored in preferences, and
 * the screen closes only when the server reports success.
 */
package com.norvalin.activity.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

public class AddRoomActivity extends BaseActivity implements View.OnClickListener{
    ImageView mBack;
    TextView mTitle;
    TextView mOperator;
    EditText mName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView(){
        mBack = (ImageView)findViewById(R.id.mBack);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mOperator = (TextView)findViewById(R.id.mOperator);
        mName = (EditText)findViewById(R.id.name);

        mTitle.setText("添加房间");
        mOperator.setText("保存");

        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mBack:finish(); break;
            case R.id.mOperator:
                String name = mName.getText().toString();
                // Empty input stops here with a prompt and no request; whitespace-only names are
                // not empty to TextUtils.isEmpty and still go through.
                if (TextUtils.isEmpty(name)){
                    showToast("请输入房间名称"); return;
                }

                addRoom(name);
                break;
        }
    }


    void addRoom(String name){
        Map<String,Object>  params = new HashMap<>();
        params.put("name",name);
        // House and community IDs come from the stored user preferences, so those values must
        // already be saved before this screen is used.
        params.put("houseId",PrefrenceUtils.getStringUser("UNITID",this));
        params.put("communityId",PrefrenceUtils.getStringUser("COMMUNITYID",this));
        params.put("typeId","8");
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home.example/api/user/room/addRoom", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity)object;
                showToast(entity.getMessage());
                // The server message is shown either way; on failure the screen stays open so the
                // user can edit the name and retry.
                if(entity.isSuccess()){
                    finish();
                }
            }
        });
    }
}
