/*
 * Shows one server-provided image for the current community. onCreate binds the views and reads
 * the stored community id, then frameworkDiagram posts that id; when the callback reports success,
 * it loads the returned image path into mImage. initView must run before frameworkDiagram, because
 * the request reads communityId and the callback writes into mImage.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvalin.entity.PartyTructureEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class PartyTructureActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack,mImage;
    private TextView mTitle;
    private String communityId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_tructure);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        initView();
        frameworkDiagram();
    }
    void initView() {
        // The stored value is read under the key COMMUNITYID and sent unchanged as the request's
        // communityId.
        communityId = PrefrenceUtils.getStringUser("COMMUNITYID",this);
        mBack = (ImageView)findViewById(R.id.mBack);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mImage = (ImageView)findViewById(R.id.mImage);
        mTitle.setText("组织架构");
        mBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    void frameworkDiagram(){
        // The body nests the fields under a params key, e.g. {params:{communityId:...}}, the same
        // shape every request in this package uses.
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("communityId",communityId);
        Map<String,Object> paramsJson = new HashMap<String, Object>();
        paramsJson.put("params",params);
        OkHttpUtils.getInstance().postAsynJsom(PartyTructureEntity.class, "http://api.example:9000/api/v1.0/partyMember/frameworkDiagram", paramsJson, new HttpCallBack(){
            @Override
            public void update(Object object) {
                PartyTructureEntity entity = (PartyTructureEntity) object;
                // The isDestroyed check stops Glide from being given an activity that closed
                // before a late reply arrived.
                if(entity.isSuccess() && !isDestroyed()){
                    // The server returns a path, so it is appended to the host; the placeholder
                    // shows until the image has loaded.
                    Glide.with(PartyTructureActivity.this)
                            .load("http://api.example:9000" + entity.getData().getImage())
                            .placeholder(R.drawable.first_image)
                            .into(mImage);
                }
            }
        });
    }
}
