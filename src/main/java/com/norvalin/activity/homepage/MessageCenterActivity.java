/*
 * Shows the message categories for the current user, and a tap opens that category's messages.
 * getMessageTypeList posts houseId, communityId and userId as JSON. Their values come from the
 * stored user preferences UNITID, COMMUNITYID and userId. On success the reply replaces `list`.
 * onItemClick passes the tapped category's id and name to MessageContentActivity, which uses them
 * as its request filter and title.
 */
package com.norvalin.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.MessageCenterAdapter;
import com.norvalin.entity.MessageCenterEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.MessageCenter;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;
    /**
     * The adapter's backing list, which is refreshed in place so the adapter keeps the same
     * reference.
     */
    private List<MessageCenter> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // The fetch runs last because its callback notifies homeAdapter, which initAdapter
        // creates.
        initAdapter();
        getMessageTypeList();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("消息中心");
        mBack.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Rows are separated by 1 dp both ways, with the spacing drawn in the light grey colour
        // resource.
        mRecycler.addItemDecoration(
                new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.c77e6e6e6)));
    }

    private void initAdapter() {
        homeAdapter = new MessageCenterAdapter(R.layout.item_messagecenter, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent=new Intent(this,MessageContentActivity.class);
         // The extra keys "typeId" and "name" must match the keys MessageContentActivity reads in
         // its initView.
         intent.putExtra("typeId",list.get(position).getId());
        intent.putExtra("name",list.get(position).getName());
        startActivity(intent);
    }

    void getMessageTypeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.put("userId", PrefrenceUtils.getStringUser("userId", this));
        OkHttpUtils.getInstance().postAsynJsom(MessageCenterEntity.class, "https://message.example/api/user/messageType/getMessageTypeList", params, new HttpCallBack() {
            @Override
            public void update(Object o) {
                MessageCenterEntity entity = (MessageCenterEntity) o;
                // A failed reply changes nothing on screen and shows no message.
                if (entity.isSuccess()) {
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
