/*
 * Shows one course's details and then runs a chain of requests that can credit study time after
 * the page has stayed open for two minutes. getCurriculum fills the text views and, on success,
 * calls partyLogin, which requests a token with stored credentials and the device identifier. A
 * successful login stores the token in a field and calls isValid. If isValid reports 0 and the
 * screen is still alive, the runnable is posted to fire after 120 seconds, and it calls
 * recordPeriod with the stored token. onDestroy sets destroyed and removes the pending runnable,
 * so the delayed credit request does not start after the screen closes.
 */
package com.norvalin.activity.community.partyserve;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.norvalin.entity.CurriculumEntity;
import com.norvalin.entity.StringBaseEntity;
import com.norvalin.entity.ValidEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class CurriculumDetailActivity extends BaseActivity {
    private TextView mTitle;
    private ImageView mBack;
    private TextView mName, mType, mStutime, mTime, mElective, mContent;
    /**
     * Read from the launching Intent and sent with every course request to name the course being
     * shown and credited.
     */
    private String curriculumId;

    /**
     * Bound to the main looper, so the runnable runs on the UI thread and can be cancelled through
     * the same handler in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads the token field when it runs, not when it is posted, so it uses whatever partyLogin
     * stored last.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recordPeriod(token);
        }
    };
    String token;
    VideoView view;
    /**
     * Set in onDestroy and checked before posting the timer, so an isValid response that arrives
     * late cannot schedule work for a closed screen.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_detail);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mName = findViewById(R.id.mName);
        mType = findViewById(R.id.mType);
        mStutime = findViewById(R.id.mStutime);
        mTime = findViewById(R.id.mTime);
        mElective = findViewById(R.id.mElective);
        mContent = findViewById(R.id.mContent);
        mTitle.setText("内容详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        curriculumId = getIntent().getStringExtra("curriculumId");
        getCurriculum();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Removing the pending callback stops the two-minute timer when the user leaves early.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    void getCurriculum() {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("curriculumId", curriculumId);
        // The course endpoints expect their arguments nested under a "params" key.
        Map<String, Object> params = new HashMap<>();
        params.put("params", params1);
        OkHttpUtils.getInstance().postAsynJsom(CurriculumEntity.class,
                "http://building.app.example:9000/api/v1.0/curriculum/getCurriculum", params, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        CurriculumEntity entity = (CurriculumEntity) object;
                        if (entity.isSuccess()) {
                            //地址
                            String road = entity.getData().getAddress();
                            String name = entity.getData().getTitle();
                            double stutime = entity.getData().getDuration();
                            int elective = entity.getData().getIsObligatory();
                            String content = entity.getData().getSynopsis();
                            String type = entity.getData().getType();
                            long time = entity.getData().getCurriculumDate();
                            mName.setText(name);
                            mContent.setText(content);
                            mType.setText(type);
                            // The duration is a double, so concatenation prints a decimal part; a
                            // duration of 2 shows as "2.0" followed by the hours label.
                            mStutime.setText(stutime + "学时");
                            String datestr = "";
                            // If the date conversion throws, the date text stays empty instead of
                            // the page failing.
                            try {
                                datestr = StringUtils.long2String(time);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            mTime.setText(datestr);
                            // An isObligatory value of 1 shows the compulsory label; every other
                            // value, including 0, shows the elective label.
                            if (elective == 1) {
                                mElective.setText("必修");
                            } else {
                                mElective.setText("选修");
                            }
                            // Token login starts only after the course has loaded successfully, so
                            // a failed course load does not start the credit chain.
                            partyLogin();
                        }
                    }
                });
    }

    void partyLogin() {
        String telephone = PrefrenceUtils.getStringUser("partyTelephone", this);
        String password = PrefrenceUtils.getStringUser("partyPassword", this);
        Log.e("fff", telephone + "telephone===");
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        Map<String, Object> params1 = new HashMap<>();
        params1.put("telephone", telephone);
        params1.put("password", password);
        params1.put("imei", imei);
        // The login body is nested under "params" in the same way as the course requests.
        Map<String, Object> params = new HashMap<>();
        params.put("params", params1);
        OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class,
                "http://building.app.example:9000/api/v1.0/user/token", params, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        StringBaseEntity entity = (StringBaseEntity) object;

                        if (entity.isSuccess()) {
                            // Kept in the field so the delayed runnable can reuse it later; it is
                            // also passed straight to isValid.
                            token = entity.getData();
                            isValid(token);
                        }
                    }
                });
    }

    void isValid(String token) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("curriculumId", curriculumId);
        Map<String, Object> params = new HashMap<>();
        // Unlike the course lookup, these requests put the token at the top level, next to
        // "params".
        params.put("token", token);
        params.put("params", params1);
        OkHttpUtils.getInstance().postAsynJsom(ValidEntity.class,
                "http://building.app.example:9000/api/v1.0/curriculum/isValid", params, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        ValidEntity entity = (ValidEntity) object;
                        if (entity.isSuccess()) {
                            // Status 0 starts the timer only while the screen is alive; statuses 1
                            // and 2 only show a message; any other value does nothing.
                            if (entity.getData() == 0 && !destroyed){
                                // 1000 * 120 is 120000 ms, so the credit request goes out two
                                // minutes after validation.
                                mHandler.postDelayed(runnable, 1000 * 120);

                            }
                            if (entity.getData() == 1){
                                showToast("您已经观看过该视频无法增加学时");

                            }
                            if (entity.getData() == 2){
                                showToast("您今日观看次数达上限无法增加学时");

                            }
                        }
                    }
                });
    }

    void recordPeriod(String token) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("curriculumId", curriculumId);
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("params", params1);
        OkHttpUtils.getInstance().postAsynJsom(ValidEntity.class,
                "http://building.app.example:9000/api/v1.0/curriculum/recordPeriod", params, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        ValidEntity entity = (ValidEntity) object;
                        if (entity.isSuccess()) {
                            // On success the server message is shown after a study prefix; a
                            // failure shows nothing.
                            showToast("学习"+entity.getMessage());
                        }
                    }
                });
    }

    void partyToken() {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("telephone", "10000000000");
        params1.put("password", "PASSWORD_PLACEHOLDER");
        params1.put("imei", "123");
        Map<String, Object> params = new HashMap<>();
        params.put("params", params1);
        OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class,
                "http://building.app.example:9000/api/v1.0/user/token", params, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        StringBaseEntity entity = (StringBaseEntity) object;
                        if (entity.isSuccess()) {
                            String token = entity.getData();
                            recordPeriod(token);
                        }
                    }
                });
    }


}
