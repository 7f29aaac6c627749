/*
 * Posts the typed text with the user and community ids to ADDSUGGESTION. The server's reply comes
 * back through OnResponse. The operator button opens FeedbackList, the submit button sends, and
 * any other click closes the screen.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

/** Sends a suggestion or complaint to the property (addSuggestion); 历史反馈 opens the ones sent (FeedbackList). */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private EditText etContent;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("意见反馈");
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.mOperator).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        c2BHttpRequest = new C2BHttpRequest(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mOperator:
                openActivity(FeedbackList.class);
                break;
            case R.id.tv_submit:
                // Trimming means text made only of spaces counts as empty and is rejected before
                // any request.
                String content = etContent.getText().toString().trim();
                if (content.isEmpty()) {
                    showToast("内容不能为空");
                    return;
                }
                // The same timestamp goes into both the FKEY derivation and the TIMESTAMP field,
                // so the two must stay one value.
                String userId = PrefrenceUtils.getStringUser("userId", this);
                String timestamp = System.currentTimeMillis() + "";
                RequestParams params = new RequestParams();
                params.addBodyParameter("USERID", userId);
                params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
                params.addBodyParameter("CONTENT", content);
                params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
                params.addBodyParameter("TIMESTAMP", timestamp);
                // Request id 1 is the only id this screen sends, so OnResponse does not check
                // reqId.
                c2BHttpRequest.postHttpResponse(Http.ADDSUGGESTION, params, 1);
                break;
            default:
                finish();
        }
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // A null result or an unparsable reply both end as model == null and show the network
        // toast.
        BaseModel model = result == null ? null : DataPaser.json2Bean(result, BaseModel.class);
        if (model == null) {
            showToast("网络异常");
        } else {
            showToast(model.getMsg());
            // The box is cleared only on code "101". After any other code, the server's message is
            // shown and the text stays for another try.
            if ("101".equals(model.getCode())) {
                etContent.setText("");
            }
        }
    }
}
