/*
 * Shows the messages of one category chosen in the message center. typeId and name come from the
 * launching intent. name becomes the title, and typeId is posted as JSON along with the stored
 * houseId, communityId and userId. Only page 1 with a page size of 500 is requested, and no later
 * pages are fetched.
 */
package com.norvalin.activity.homepage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.MessageContentAdapter;
import com.norvalin.entity.MessageContentEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.MessageContent;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageContentActivity extends BaseActivity implements View.OnClickListener {
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;
    /**
     * The backing list for homeAdapter, replaced in place when the reply arrives.
     */
    private List<MessageContent> list = new ArrayList<>();
    private int typeId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_content);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        getMessageList();
    }

    void initView() {
        // If the caller sent no typeId extra this is 0, and 0 is then posted as the filter.
        typeId = getIntent().getIntExtra("typeId", 0);
        name = getIntent().getStringExtra("name");
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        // If no "name" extra was sent, the title is set from a null string.
        mTitle.setText(name);
        mBack.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void initAdapter() {
        homeAdapter = new MessageContentAdapter(R.layout.item_messagecontent, list);
        homeAdapter.openLoadAnimation();
        // Returning true consumes the long press without doing anything else.
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return true;
            }
        });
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

    void getMessageList() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.put("userId", PrefrenceUtils.getStringUser("userId", this));
        // typeId is put as an int, which is why this map is typed String to Object.
        params.put("typeId", typeId);
        OkHttpUtils.getInstance().postAsynJsom(MessageContentEntity.class, "https://message.example/api/user/message/getMessageList?pageNum=1&pageSize=500", params, new HttpCallBack() {
            @Override
            public void update(Object o) {
                MessageContentEntity entity = (MessageContentEntity) o;
                // On failure the list stays as it was and no message is shown.
                if (entity.isSuccess()) {
                    list.clear();
                    // The messages are nested one level down, under data.list in the reply.
                    list.addAll(entity.getData().getList());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
