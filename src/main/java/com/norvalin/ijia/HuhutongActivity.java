/*
 * Dial pad for calling another unit in the same community by an 8-digit number, by voice or by
 * video. Key presses append each button's tag to a field with the soft keyboard turned off.
 * checkUser splits the number into block (2 digits), cell (2) and unit (4), refuses the user's own
 * unit by comparing with the stored "CALLINFO", and queries findUnit with reqId 1 for voice or 2
 * for video. OnResponse reads the block and cell fields that checkUser set, builds a display name,
 * stores the callee's mobile list, and starts the voice or video call activity with the first
 * entry.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.chad4.AudioConverseActivity;
import com.norvalin.chad4.VideoConverseActivity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.FindUtil;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuhutongActivity extends MBaseActivity implements
        View.OnClickListener, HttpListener {
    private ImageView btnCancel;
    private EditText edtNumber;

    private TextView tvHelp;
    /**
     * BLOCKNO, CELLNO and UNITNO are set by checkUser and then trimmed in place by OnResponse.
     */
    private String BLOCKNO;
    private String CELLNO;
    private String UNITNO;
    /**
     * Built as a field initializer with this activity as both context and response listener.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    private String callInfo = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huhutong_layout);
        StatusBarUtils.compat(HuhutongActivity.this,
                getResources().getColor(R.color.theme_color));
        edtNumber = (EditText) findViewById(R.id.edtNumber);
        // With no input type, the system keyboard never opens; digits come only from the on-screen
        // keys.
        edtNumber.setInputType(InputType.TYPE_NULL); // 关闭软键盘
        // 删除按钮
        btnCancel = (ImageView) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        // 数字键
        findViewById(R.id.btn_0).setOnClickListener(this);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);
        findViewById(R.id.btn_8).setOnClickListener(this);
        findViewById(R.id.btn_9).setOnClickListener(this);
        // 星号
        findViewById(R.id.btn_xin).setOnClickListener(this);
        // 语音拨号
        findViewById(R.id.huhubohao).setOnClickListener(this);
        // 语音视频
        findViewById(R.id.huhuvideo).setOnClickListener(this);
        // 井号
        findViewById(R.id.btn_jin).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.shiyongzhinan).setOnClickListener(this);
        tvHelp = (TextView) findViewById(R.id.tv_help);
    }

    @Override
    public void onClick(View v) {
        // Fixed ids are matched first; any other registered view falls to default, which appends
        // the view's tag text.
        int type = v.getId();
        switch (type) {
            case R.id.btnCancel:
                setEditValue();
                break;
            case R.id.huhubohao:
                checkUser(1);
                break;
            case R.id.huhuvideo:
                checkUser(2);
                break;
            case R.id.regis_back:
                finish();
                break;
            case R.id.shiyongzhinan:
                if (tvHelp.getVisibility() == View.VISIBLE) {
                    tvHelp.setVisibility(View.INVISIBLE);
                } else {
                    tvHelp.setVisibility(View.VISIBLE);
                }
                break;
            default:
                String value = v.getTag().toString();
                if (value != null && !value.equals("")) {
                    Editable editable = edtNumber.getText();
                    int len = editable.length();
                    // Both branches append at the end, since for an empty field insert(0) and
                    // insert(len) are the same position.
                    if (len > 0) {
                        editable.insert(len, value);
                    } else {
                        editable.insert(0, value);
                    }
                }
                break;
        }
    }

    /**
     * type is both the call kind and the request id, so OnResponse knows whether to start a voice
     * or video call.
     */
    private void checkUser(int type) {
        String number = edtNumber.getText().toString();
        if (number.equals("")) {
            ToastUtil.showMessage(getApplicationContext(), "呼叫号码不能为空");
        } else {
            // The pattern also matches an empty string, but that case was already rejected above.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher matcher = pattern.matcher(number);
            if (!matcher.matches()) {
                ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");
            } else {
                if (number.length() != 8) {
                    ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");

                } else {
                    // Example: "03001205" gives block "03", cell "00" and unit "1205"; cell "00"
                    // means no cell, so callInfo becomes community id + "03" + "1205".
                    BLOCKNO = number.substring(0,2);
                    CELLNO = number.substring(2,4);
                    UNITNO = number.substring(4,8);
                    callInfo = PrefrenceUtils.getStringUser("COMMUNITYID", this)+BLOCKNO+(CELLNO.equals("00") ? "" : CELLNO)+UNITNO;

                    String info = PrefrenceUtils.getStringUser("CALLINFO",this);
                    //判断是否是呼叫自己
                    if(callInfo.equals(info)){
                        ToastUtil.showMessage(getApplicationContext(), "不能呼叫自己");
                    }else {

                        //请求获取
                        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
                        String TIMESTAMP = System.currentTimeMillis() + "";
                        String FKEY = c2BHttpRequest.getKey(COMMUNITYID, TIMESTAMP);
                        // The no-cell marker is sent as an empty CELLNO parameter, and OnResponse
                        // reads this emptied value.
                        if (CELLNO.equals("00")) {
                            CELLNO = "";
                        }
                        c2BHttpRequest.getHttpResponse(
                                "http://api.example/appcity/findUnit.do?COMMUNITYID=" + COMMUNITYID + "&BLOCKNO=" + BLOCKNO
                                        + "&CELLNO=" + CELLNO + "&UNITNO=" + UNITNO + "&FKEY=" + FKEY + "&TIMESTAMP=" + TIMESTAMP, type);
                        //保存本次查询地址到本地
                        GreenDaoUtil.insert((App) getApplication(), "http://api.example/appcity/findUnit.do?");
                    }
                }
            }
        }
    }

    private void setEditValue() {
        // Deletes the character just before the cursor; with the cursor at position 0 nothing is
        // removed.
        int index = edtNumber.getSelectionStart();
        if (index > 0) {
            edtNumber.getText().delete(index - 1, index);
        }
    }

    /**
     * Holds the last parsed findUnit response.
     */
    FindUtil findUtil;
    @Override
    public void OnResponse(String result, int reqId) {
        Log.e("result", "---"+result);
        // The display name is built before the result is checked, from the fields set by the last
        // checkUser call.
        String cell = "";
        String HOUSINGINFO = PrefrenceUtils.getStringUser_("HOUSINGINFO",this);
        String Mobile = "";

        //去除编号前方“0”
        if (BLOCKNO.subSequence(0,1).equals("0")){
            BLOCKNO=BLOCKNO.substring(1,BLOCKNO.length());
        }
        //验证是否有Cell号
        if(CELLNO.equals("") || CELLNO.length() < 2){
            cell = BLOCKNO+"栋"+UNITNO+"室";
        }else {
            //去除编号前方“0”
            if (CELLNO.subSequence(0,1).equals("0")){
                CELLNO=CELLNO.substring(1,CELLNO.length());
            }
            // Example: block "03", cell "02", unit "1205" gives "3栋2单元1205室"; with no cell it is
            // "3栋1205室".
            cell = BLOCKNO+"栋"+CELLNO+"单元"+UNITNO+"室";
        }

        if (result != null) {
            switch (reqId) {
                case 1://语音
                    findUtil = DataPaser.json2Bean(result, FindUtil.class);

                    if (findUtil != null) {
                        // Any code other than "101" shows the server's message instead of calling.
                        if (findUtil.getCode().equals("101")) {

                            Log.e("huhut",JsonFormat.format(result));
                            // The call count is reset to "0" and the callee's mobile list is
                            // stored; splitting on "|" takes the first entry as the callee, e.g.
                            // "a|b" gives "a".
                            PrefrenceUtils.saveUser("CALL_HUHU_COUNT","0",this);
                            PrefrenceUtils.saveUser("PHONE_ARRAY",findUtil.getUnit().getCallOrderMobile(),this);
                            String phoneArray_str= PrefrenceUtils.getStringUser("PHONE_ARRAY",this);
                            String[] phoneArray = phoneArray_str.split("\\|");
                            String userId = phoneArray[0];


                            Mobile = PrefrenceUtils.getStringUser("MOBILE",this);
                            Intent intent = new Intent(this,
                                    AudioConverseActivity.class);
                            // REORDER_TO_FRONT brings an existing call activity to the front
                            // rather than stacking a new one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("userName", cell);
                            intent.putExtra("userId", userId);
                            intent.putExtra("call_phone", Mobile);
                            // Only the voice intent carries call_type; CALL_TYPE_HUHU records "1"
                            // for voice and "2" for video.
                            intent.putExtra("call_type", 1);
                            intent.putExtra("HOUSINGINFO", HOUSINGINFO);
                            PrefrenceUtils.saveUser("CALL_TYPE_HUHU", "1",this);
                            startActivity(intent);
                        } else {
                            ToastUtil.showMessage(getApplicationContext(),
                                    findUtil.getMsg());
                        }
                    }
                    break;
                case 2://视频
                    // Same steps as the voice case, but it starts VideoConverseActivity, sends no
                    // call_type extra and stores CALL_TYPE_HUHU as "2".
                    findUtil = DataPaser.json2Bean(result, FindUtil.class);
                    if (findUtil != null) {
                        if (findUtil.getCode().equals("101")) {


                            PrefrenceUtils.saveUser("CALL_HUHU_COUNT","0",this);
                            PrefrenceUtils.saveUser("PHONE_ARRAY",findUtil.getUnit().getCallOrderMobile(),this);
                            String phoneArray_str= PrefrenceUtils.getStringUser("PHONE_ARRAY",this);
                            String[] phoneArray = phoneArray_str.split("\\|");
                            String userId = phoneArray[0];

                            Mobile = PrefrenceUtils.getStringUser("MOBILE",this);
                            Intent intent = new Intent(this,
                                    VideoConverseActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("userName", cell);
                            intent.putExtra("userId", userId);
                            intent.putExtra("call_phone", Mobile);
                            intent.putExtra("HOUSINGINFO", HOUSINGINFO);
                            PrefrenceUtils.saveUser("CALL_TYPE_HUHU", "2",this);
                            startActivity(intent);
                        } else {
                            ToastUtil.showMessage(getApplicationContext(),
                                    findUtil.getMsg());
                        }
                    }

                    break;
            }
        }
    }

}
