/*
 * Shows a neighbourhood feed of posts in a ListView whose header holds seven topic labels and a
 * link to more topics. onCreate builds the views and listeners, then starts two separate fetches:
 * the post list through C2BHttpRequest, whose answers come back to OnResponse as type 1, and the
 * topic list through OkHttpUtils. Tapping a topic label, or returning from TopicidActivity with a
 * chosen id, fetches the posts again filtered by that topic id. The static isRefresh flag is
 * cleared after every post request, so onResume reloads only while it is still true.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.entity.TopicListEntity;
import com.norvalin.ijia.adapter.NeighborhoodAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.model.Neighborhood;
import com.norvalin.ijia.view.CircleImageView;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.TopicList;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class NeighborhoodActivity extends BaseActivity implements HttpListener, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvAdd;
    private TextView tvMq;
    private TextView tvCw;
    private TextView tvGw;
    private TextView tvLy;
    private TextView tvHd;
    private TextView tvQz;
    private TextView tvZh;
    private TextView tvMor;
    private ListView lvNbh;
    private NeighborhoodAdapter adapter;
    private C2BHttpRequest c2BHttpRequest;
    Neighborhood neighborhood;
    private ImageView ivMeImage;
    private CircleImageView ivHeadImage;
    private String imgUrl;
    /**
     * Both are read from user preferences in initView and go into every post request, so initView
     * must run before any request is built.
     */
    private String COMMUNITYID, userId;
    /**
     * Static, so it is shared by every instance of this activity; it starts true and each post
     * request sets it to false.
     */
    public static boolean isRefresh=true;
    private SwipeRefreshLayout refreshNeoghbor;
    private RelativeLayout relNeighbor;
    /**
     * Topics in server order, lined up with the header labels: index 0 feeds tvMq and so on
     * through index 6 for tvZh. It stays empty until a topic response with more than six entries
     * arrives.
     */
    private List<TopicList> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighborhood);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // The activity is passed both as the context and as the HttpListener, so post responses
        // arrive in OnResponse. It must exist before initData, which calls getKey on it.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        // initView has to come first: initEvent uses relNeighbor and the list it sets up, and
        // initData needs userId and COMMUNITYID.
        initView();
        initEvent();
        initData();
        getTopicList();
    }

    private void initView() {
        // Inflated with no parent, so the topic labels are looked up inside this header view
        // rather than in the activity layout.
        View headView = LayoutInflater.from(this).inflate(R.layout.neigu_listview_head_item, null);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvAdd = (TextView) findViewById(R.id.add_neighborhood);
        tvMq = (TextView) headView.findViewById(R.id.tv_mq);
        tvCw = (TextView) headView.findViewById(R.id.tv_cw);
        tvGw = (TextView) headView.findViewById(R.id.tv_gw);
        tvLy = (TextView) headView.findViewById(R.id.tv_ly);
        tvHd = (TextView) headView.findViewById(R.id.tv_hd);
        tvQz = (TextView) headView.findViewById(R.id.tv_qz);
        tvZh = (TextView) headView.findViewById(R.id.tv_zh);
        tvMor = (TextView) headView.findViewById(R.id.tv_tomore);
        tvZh.setOnClickListener(this);
        tvQz.setOnClickListener(this);
        tvHd.setOnClickListener(this);
        tvLy.setOnClickListener(this);
        tvGw.setOnClickListener(this);
        tvCw.setOnClickListener(this);
        tvMq.setOnClickListener(this);
        tvMor.setOnClickListener(this);
        lvNbh = (ListView) findViewById(R.id.lv_nbh);
        imgUrl = PrefrenceUtils.getStringUser("photo", this);
        if (!imgUrl.equals("0")) {
            if (imgUrl.startsWith("https")) {
            }
        }

        relNeighbor = (RelativeLayout) findViewById(R.id.rel_neighbor);
        relNeighbor.setVisibility(View.GONE);
        // The header is attached here, before OnResponse sets any adapter on the list.
        lvNbh.addHeaderView(headView);
        COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        userId = PrefrenceUtils.getStringUser("userId", this);


    }

    private void initData() {
        String time = System.currentTimeMillis() + "";
        // The key is built from the same time string that is sent as TIMESTAMP, so both must come
        // from this one value.
        String FKEY = c2BHttpRequest.getKey(userId, time);
        c2BHttpRequest.getHttpResponse("http://api.example/appcf/getUfrienddatas.do?" + "USERID=" + userId + "&COMMUNITYID=" + COMMUNITYID + "&FKEY=" + FKEY + "&TIMESTAMP=" + time, 1);

        isRefresh=false;
        GreenDaoUtil.insert((App) getApplication(),"http://api.example/appcf/getUfrienddatas.do?");
    }
    private void initData2(int TOPICID) {
        String time = System.currentTimeMillis() + "";
        String FKEY = c2BHttpRequest.getKey(userId, time);
        // Same request as initData with a TOPICID parameter added. It uses response type 1, so
        // OnResponse replaces the whole list with the filtered posts.
        c2BHttpRequest.getHttpResponse("http://api.example/appcf/getUfrienddatas.do?" + "USERID=" + userId + "&COMMUNITYID=" + COMMUNITYID + "&FKEY=" + FKEY + "&TIMESTAMP=" + time+"&TOPICID="+TOPICID, 1);

        isRefresh=false;
        GreenDaoUtil.insert((App) getApplication(),"http://api.example/appcf/getUfrienddatas.do?");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first request has cleared the flag, returning to this screen does not reload
        // the feed.
        if (isRefresh){
            initData();
        }
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        refreshNeoghbor = (SwipeRefreshLayout) findViewById(R.id.refresh_neoghbor);
        refreshNeoghbor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms, then reloads and hides the spinner. The spinner is hidden when
                // the delay ends, not when the response arrives.
                refreshNeoghbor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshNeoghbor.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        relNeighbor.setOnClickListener(this);
        lvNbh.setOnScrollListener(onScrollListener);

    }
    // Pull-to-refresh is only enabled while the list is scrolled to the very top
    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // getChildAt uses an index among the visible child views. When firstVisibleItem is 0
            // this is the top child, which is the header.
            View firstview = view.getChildAt(firstVisibleItem);
            if (firstVisibleItem == 0) {
                // Pull-to-refresh stays on only while the header sits flush with the top. For
                // example, if the header is scrolled 30 px up, getTop is -30 and the swipe is
                // turned off. With no children yet, firstview is null and the swipe stays on.
                if (firstview == null || firstview.getTop() == 0) {
                    refreshNeoghbor.setEnabled(true);
                } else {
                    refreshNeoghbor.setEnabled(false);
                }
            } else {
                refreshNeoghbor.setEnabled(false);
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_neighborhood:
                startActivity(new Intent(NeighborhoodActivity.this,AddNeighborhoodActivity.class));
                break;
            case R.id.tv_mq:
                // Each label checks the list size before reading its index. Until topics load the
                // list is empty, so these taps do nothing.
                if (list.size() > 0) initData2(list.get(0).getId());
                break;
            case R.id.tv_cw:
                if (list.size() > 1) initData2(list.get(1).getId());
                break;
            case R.id.tv_gw:
                if (list.size() > 2) initData2(list.get(2).getId());
                break;
            case R.id.tv_ly:
                if (list.size() > 3) initData2(list.get(3).getId());
                break;
            case R.id.tv_hd:
                if (list.size() > 4) initData2(list.get(4).getId());
                break;
            case R.id.tv_qz:
                if (list.size() > 5) initData2(list.get(5).getId());
                break;
            case R.id.tv_zh:
                if (list.size() > 6) initData2(list.get(6).getId());
                break;
            case R.id.tv_tomore:
                Intent intent=new Intent(this,TopicidActivity.class );
                // Request code 1 is matched in onActivityResult to take the chosen topic id.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void OnResponse(String result, int responseType) {
        // Only type 1 is handled, and a null result is ignored.
        if (result != null) {
            switch (responseType) {
                case 1:
                    neighborhood = DataPaser.json2Bean(result, Neighborhood.class);
                    if (neighborhood == null) {
                        break;
                    }
                    // "101" means success. A new adapter is built from the returned data each
                    // time, replacing the previous posts.
                    if ("101".equals(neighborhood.getCode())) {
                        adapter = new NeighborhoodAdapter(this, neighborhood.getData());
                        Log.e("oooo",result);
                        lvNbh.setAdapter(adapter);
                    } else {
                        // On any other code the server's message is shown and the current list is
                        // left as it is.
                        Toast.makeText(this, neighborhood.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
    void getTopicList(){
        final OkHttpUtils httpUtil=OkHttpUtils.getInstance();
        httpUtil.getAsyn(TopicListEntity.class, "http://api.example/appcf/getTopicList", new HttpCallBack() {
            @Override
            public void update(Object obj) {
                TopicListEntity entity=(TopicListEntity)obj;
                // At least seven topics are needed, one per label. With five, for example, neither
                // the list nor the labels change, and topic taps stay ignored.
                if (entity.getStatus()==101&&entity.getData().size()>6){
                    // Clearing before addAll keeps the list at exactly the latest server order, so
                    // the label indexes still match after a reload.
                    list.clear();
                    list.addAll(entity.getData());
                    // Each label shows its topic name after a "# " prefix; the label's position,
                    // not its text, decides which id is requested.
                    tvMq.setText("# "+entity.getData().get(0).getName());
                    tvCw.setText("# "+entity.getData().get(1).getName());
                    tvGw.setText("# "+entity.getData().get(2).getName());
                    tvLy.setText("# "+entity.getData().get(3).getName());
                    tvHd.setText("# "+entity.getData().get(4).getName());
                    tvQz.setText("# "+entity.getData().get(5).getName());
                    tvZh.setText("# "+entity.getData().get(6).getName());
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from TopicidActivity triggers the filtered reload; a cancelled
        // pick changes nothing.
        if (requestCode==1&&resultCode==RESULT_OK){
                // The result intent carries the chosen topic id under the "TIPICID" key, which
                // goes straight into the filtered request.
                int Tipicid=data.getIntExtra("TIPICID",-200);
                initData2(Tipicid);
        }
    }
}
