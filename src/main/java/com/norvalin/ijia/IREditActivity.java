/*
 * Lets the user rename one device passed in through the launching Intent, sends the new name to
 * the server, and closes once the reply carries code 101. onCreate builds the request helper
 * before the views and Intent data are read. The click handler checks the input, maps the integer
 * TYPE extra to a one-letter code and sends request 1, whose answer arrives in OnResponse.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class IREditActivity extends BaseActivity implements View.OnClickListener,HttpListener {
    private TextView tvFinsh;
    private ImageView ivBack;
    private C2BHttpRequest c2bHttpRequest;
    private EditText etIrName;
    private String UID;
    private String NAME;
    /**
     * Read with a default of 0, which matches none of the cases in onClick, so it falls back to
     * "A".
     */
    private int TYPE;
    private String currentCellid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iredit);
        c2bHttpRequest=new C2BHttpRequest(this,this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvFinsh = (TextView) findViewById(R.id.tv_finsh);
        etIrName = (EditText) findViewById(R.id.et_irname);
    }
    private void initData(){
        /*获取智能家电Id*/
        UID=getIntent().getStringExtra("UID");
        /*获取智能家电名字*/
        NAME=getIntent().getStringExtra("NAME");
        /*获取智能家电类型*/
        TYPE=getIntent().getIntExtra("TYPE",0);
        /*获取cellId*/
        currentCellid = getIntent().getStringExtra("CELLID");
        // The current name is only a hint, so the field starts empty and the user must type a full
        // new name before saving.
        etIrName.setHint(NAME);
    }
    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvFinsh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finsh:
                if (etIrName.getText().toString().isEmpty()){
                    Toast.makeText(this,"设备名称不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                /*设备类型转换为接口使用的类型代码*/
                String mType="A";
                switch (TYPE){
                    case 33554433:
                        mType="A";
                        break;
                    case 33554434:
                        mType="B";
                        break;
                    case 33554436:
                        mType="C";
                        break;
                    case 33554439:
                        mType="D";
                        break;
                }
                String name=etIrName.getText().toString();
                String INDOORUNITID= PrefrenceUtils.getStringUser_("INDOORUNITID",IREditActivity.this);

                // The same millisecond timestamp goes into the key and is sent as TIMESTAMP, so
                // both must come from this one value.
                String timestamp=System.currentTimeMillis()+"";
                String key=c2bHttpRequest.getKey(INDOORUNITID+"",timestamp);
                // Every free-text value goes through encodeParam, so a name like "Living room" is
                // sent as "Living+room"; mType is one fixed letter and needs no encoding.
                c2bHttpRequest.getHttpResponse("http://portal.example/appIndoorUnit/synEt.do?INDOORUNITID="+encodeParam(INDOORUNITID)+"&CELLID="+encodeParam(currentCellid)+"&UID="+encodeParam(UID)+"&TYPE="+mType+"&NAME="+encodeParam(name)+"&FKEY="+encodeParam(key)+"&TIMESTAMP="+timestamp,1);
                break;
        }
    }

    /**
     * A null value becomes the literal text "null" instead of dropping the parameter, so every key
     * stays present in the query.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void OnResponse(String result, int reqId){
        if (result != null) {
            switch (reqId){
                case 1:
                    // A reply that cannot be parsed gives null and is ignored without any message.
                    BaseModel baseModel=DataPaser.json2Bean(result,BaseModel.class);
                    if (baseModel == null) {
                        break;
                    }
                    // Only code 101 closes the screen; any other code shows the server message and
                    // leaves the edit open for another try.
                    if ("101".equals(baseModel.getCode())){
                        Toast.makeText(this,baseModel.getMsg(),Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(this,baseModel.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
