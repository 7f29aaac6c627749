/*
 * Shows one advice entry together with its answer. onCreate looks up the six detail TextViews,
 * reads the adviceId extra and then calls offerAdviceDetailed. That method posts the ID and, on
 * success, fills each view with a label prefix followed by a value from the response. The user
 * name, title and body come from the data object itself, and the answer text, department and date
 * come from its nested answer object.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.entity.PartyAdvicecontentEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class PartyAdvicecontentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    /**
     * Supplied by PartyAdviceActivity under the extra "adviceId" and sent as the only request
     * parameter.
     */
    private String adviceId;
    private TextView mName;
    private TextView mTitle1;
    private TextView advContent;
    private TextView ansContent;
    private TextView departmentName;
    private TextView mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_advicecontent);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mName = findViewById(R.id.mName);
        mTitle1 = findViewById(R.id.mTitle1);
        advContent = findViewById(R.id.advContent);
        ansContent = findViewById(R.id.ansContent);
        departmentName = findViewById(R.id.departmentName);
        mTime = findViewById(R.id.mTime);
        mBack.setOnClickListener(this);
        mTitle.setText("详情");
        // Must be read before offerAdviceDetailed runs. If the extra is absent, getStringExtra
        // returns null and null is put into the request parameters.
        adviceId=getIntent().getStringExtra("adviceId");
        offerAdviceDetailed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    void offerAdviceDetailed() {
        Map<String, Object> data1 = new HashMap<>();
        data1.put("adviceId", adviceId);

        Map<String, Object> data2 = new HashMap<>();
        // The body takes the form {"params":{"adviceId":...}}, matching the other requests in this
        // package.
        data2.put("params", data1);
        OkHttpUtils.getInstance().postAsynJsom(PartyAdvicecontentEntity.class, "http://api.example:9000/api/v1.0/OfferAdvice/offerAdviceDetailed", data2, new HttpCallBack() {
            @Override
            public void update(Object result) {
                PartyAdvicecontentEntity entityt = (PartyAdvicecontentEntity) result;
                // A failed response leaves every detail view showing only its layout text.
                if (entityt.isSuccess()) {
                    String userName = entityt.getData().getUserName();
                    String adviceTitle = entityt.getData().getAdviceTitle();
                    String adviceContent = entityt.getData().getAdviceContent();
                    String answerContent = entityt.getData().getOfferAdviceAnswer().getAnswerContent();
                    String departName = entityt.getData().getOfferAdviceAnswer().getDepartmentName();
                    // Starts as an empty string, so if long2String throws ParseException the date
                    // row shows its label with nothing after it.
                    String time = "";
                    try {
                        // Formats the answer's creation time as year-month-day using the pattern
                        // yyyy-MM-dd.
                        time = StringUtils.long2String(entityt.getData().getOfferAdviceAnswer().getAnswerCreateTime(), "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Each view shows a fixed label followed by its value, joined by string
                    // concatenation.
                    mName.setText("姓名："+userName);
                    mTitle1.setText("标题："+adviceTitle);
                    advContent.setText("正文："+adviceContent);
                    ansContent.setText("回复内容："+answerContent);
                    departmentName.setText("回复部门："+departName);
                    mTime.setText("回复日期："+time);
                }
            }
        });
    }
}
