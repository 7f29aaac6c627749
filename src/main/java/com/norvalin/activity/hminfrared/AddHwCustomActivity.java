/*
 * Lets the user teach a new infrared key to a remote control and store it. The screen reads name,
 * aesdecoer, mac and the remote control id from its intent. Tapping Add builds a learning payload
 * with HmAgent and posts it, together with mac, to the learningMode endpoint. If the reply holds a
 * learned code, saveButton posts the name, the code and the remote id, and the screen closes on
 * success. The hint view acts as a busy flag: it is shown while a request runs and hidden in each
 * failure branch of the two response handlers, so the user can try again.
 */
package com.norvalin.activity.hminfrared;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrezo.hmapisdkv1.data.HmAgent;
import com.norvalin.entity.HwKeyEntity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddHwCustomActivity extends AppCompatActivity implements View.OnClickListener {
private ImageView mBack;
private TextView mTitle,mHint;
private Button mAdd;
private String name;
private String mac;
/**
 * Passed unchanged from the intent to HmAgent.setRcStudy on each Add tap.
 */
private String aesdecoer;
/**
 * Sent as remoteControlId with the saved key. It is -200 when the intent carries no id.
 */
private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hw_custom);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        initView();
    }
    void  initView(){
        name=getIntent().getStringExtra("name");
        aesdecoer = getIntent().getStringExtra("aesdecoer");
        mac=getIntent().getStringExtra("mac");
        id =   getIntent().getIntExtra("id",-200);
        mBack=findViewById(R.id.mBack);
        mTitle=findViewById(R.id.mTitle);
        mHint=findViewById(R.id.mHint);
        mAdd=findViewById(R.id.mAdd);
        mBack.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mTitle.setText("添加按键");
    }

    @Override
    public void onClick(View view) {
      switch (view.getId()){
          case R.id.mBack:
              finish();
              break;
          case R.id.mAdd:
              // The payload is built on every tap, even when the hint is visible and no request
              // follows.
              String  data = HmAgent.getInstance().setRcStudy(aesdecoer, 123456, "11");
              Log.e("onAesKey","data33=="+data);
              // a visible hint means a learning request is already running
              if(mHint.getVisibility()!=View.VISIBLE)
              learningMode(data);
              break;
      }
    }
    void learningMode( String data ){
        Map<String,Object> map=new HashMap<>();
        map.put("mac",mac);
        map.put("data",data);
        // The hint is shown before the request and is hidden when a call fails or no code is learned. On success
        // saveButton closes the screen, so the hint also stops further taps on Add from starting a
        // second request.
        mHint.setVisibility(View.VISIBLE);
        OkHttpUtils.getInstance().postAsynJsom(HwKeyEntity.class, "https://home.service-provider.example/api/calrezo/infraredTransponder/learningMode" ,
                map, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        HwKeyEntity entity=(HwKeyEntity)object;
                        // A failed reply hides the hint and shows the server's message, so Add can
                        // be used again.
                        if(entity.isSuccess()){
                         String   data= entity.getData();
                            try {
                              JSONObject   jsOnObject=new JSONObject(data);
                                // The learned code sits at PL → "2.1.1.255.3.1" → code inside the
                                // data string. If any of these keys is missing, a JSONException is
                                // thrown, nothing is saved, the hint is hidden and a message is
                                // shown.
                                JSONObject   jsOnObject2=     jsOnObject.getJSONObject("PL");
                               JSONObject  jsOnObject3= jsOnObject2.getJSONObject("2.1.1.255.3.1");
                                String  code = jsOnObject3.getString("code");
                                // An empty code counts as a failed learning attempt and is handled
                                // the same way as a parse error.
                                if(!TextUtils.isEmpty(code)){
                                    saveButton(code);}
                                else {
                                    mHint.setVisibility(View.GONE);
                                    Toast.makeText(AddHwCustomActivity.this, "学习失败，请重试",Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mHint.setVisibility(View.GONE);
                                Toast.makeText(AddHwCustomActivity.this, "学习失败，请重试",Toast.LENGTH_LONG).show();
                            }

                        }else {
                            mHint.setVisibility(View.GONE);
                            Toast.makeText(AddHwCustomActivity.this, entity.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
    /**
     * Posts the learned code under the name and remote id read from the intent. The server's
     * message is shown whether or not the save succeeded.
     */
    void  saveButton(String data){
        Map<String,Object> map=new HashMap<>();
        map.put("name",name);
        map.put("remoteCode",data);
        map.put("remoteControlId",id);
        OkHttpUtils.getInstance().postAsynJsom(HwKeyEntity.class, "https://home.service-provider.example/api/calrezo/infraredTransponder/saveButton" ,
                map, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        HwKeyEntity entity=(HwKeyEntity)object;
                        Toast.makeText(AddHwCustomActivity.this, entity.getMessage(),Toast.LENGTH_SHORT).show();
                        // Success closes the screen. Failure hides the hint, so Add can start a
                        // new learning round, which requests a fresh code rather than resending
                        // this one.
                        if(entity.isSuccess()){
                          finish();
                        }else {
                            mHint.setVisibility(View.GONE);

                        }
                    }
                });
    }
}
