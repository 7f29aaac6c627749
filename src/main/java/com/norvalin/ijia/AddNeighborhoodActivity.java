/*
 * Lets the user write a neighbourhood post, attach up to nine images and tag it with topics, then
 * uploads everything as one multipart request. onCreate wires the views, the topic grid and the
 * text counter, then fetches the topic list asynchronously into `list`, the same list the adapter
 * shows. Ticking a topic's checkbox writes its status into that list. The submit handler joins the
 * ticked topic ids and calls addNeighborhood, which builds the request on a new thread and posts
 * results back to the UI thread. Selected image paths live in `path`: the image selector fills it
 * through onActivityResult, and the upload reads it.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.AddNeighborhoodAdapter;
import com.norvalin.cropimage.ImageConfig;
import com.norvalin.cropimage.ImageSelector;
import com.norvalin.entity.TopicListEntity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.TopicList;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GlideLoader;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AddNeighborhoodActivity extends BaseActivity implements HttpListener,View.OnClickListener{
    private ImageView ivAdd,ivBack;
    private TextView tvAdd,number;
    private RecyclerView mRecycler;
    private LinearLayout llContainer;
    private ImageConfig imageConfig;
    /**
     * Image file paths picked in the selector; passed back to the selector as the current
     * selection, replaced in onActivityResult, and read by the upload thread to build one file
     * part per entry.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Topics shown in the grid, owned by the adapter and this activity together; each item's
     * status flag mirrors its checkbox and decides whether its id goes into TOPICID.
     */
    private List<TopicList> list=new ArrayList<>();
    BaseQuickAdapter homeAdapter;
    private EditText etContent;
    private C2BHttpRequest c2BHttpRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_neighborhood);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        // Here the helper only supplies getKey for the FKEY signature, since the upload itself
        // goes through OkHttp directly.
        c2BHttpRequest=new C2BHttpRequest(this,this);
        initView();
        initEvent();
        initAdapter();
        // Must run after initAdapter, because its callback calls homeAdapter.notifyDataSetChanged
        // and homeAdapter would otherwise still be null.
        getTopicList();
    }
    private void initView() {
        ivAdd= (ImageView) findViewById(R.id.iv_add);
        llContainer= (LinearLayout) findViewById(R.id.llContainer);
        ivBack= (ImageView) findViewById(R.id.iv_back);
        tvAdd= (TextView) findViewById(R.id.add_neighborhood);
        number= (TextView) findViewById(R.id.number_tx);
        etContent= (EditText) findViewById(R.id.et_content);
        mRecycler= (RecyclerView) findViewById(R.id.mRecycler);
        // Topics are laid out four per row.
        mRecycler.setLayoutManager(new GridLayoutManager(AddNeighborhoodActivity.this, 4));
    }
    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        etContent.addTextChangedListener(mTextWatcher);
    }

    private void initAdapter() {
        homeAdapter=new AddNeighborhoodAdapter(R.layout.item_addneigh,list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.name:
                        CheckBox checkBox=(CheckBox)view;
                        boolean isChecked=checkBox.isChecked();
                        // Copies the box's checked state into the topic at that position, which is
                        // the only way a selection reaches the submit handler.
                        list.get(position).setStatus(isChecked);
                        Log.e("taggg","checked=="+isChecked+"//////position=="+position);
                        break;
                }
            }
        });
    }
    /**
     * Results in this activity come from OkHttp callbacks, not from C2BHttpRequest, so this
     * callback has nothing to handle.
     */
    @Override
    public void OnResponse(String result, int reqId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // requestCode(1) must match the check in onActivityResult; the selector shows at
                // most 9 picks, previews them three per row in llContainer, and preselects what is
                // already in path.
                imageConfig = new ImageConfig.Builder(new GlideLoader())
                        // 设置顶部导航栏状态栏颜色
                        .steepToolBarColor(getResources().getColor(R.color.theme_color))
                        // 设置标题栏背景颜色
                        .titleBgColor( getResources().getColor(R.color.theme_color))
                        // 设置标题栏字体颜色
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选
                        .mutiSelect()
                        // 多选时的最大数量
                        .mutiSelectMaxSize(9)
                        // 设置显示已选图片的容器
                        .setContainer(llContainer,3,true)
                        // 设置当前选中的图片路径(可以作为选择图片的回显)
                        .pathList(path)
                        // 设置拍照保存图片的路径（作为拍照返回图片路径）
                        .filePath("/temp")
                        // 开启相机
                        .showCamera()
                        .requestCode(1)
                        .build();
                ImageSelector.open(AddNeighborhoodActivity.this, imageConfig);
                break;
            case R.id.add_neighborhood:
                // Joins the ids of ticked topics with commas, e.g. ids 3 and 7 give "3,7," before
                // trimming.
                StringBuffer sb=new StringBuffer();
                for (TopicList tl:list){
                    if(tl.isStatus()){
                        sb.append(tl.getId()+",");
                    }
                }
                String substring;
                // Every append ends with a comma, so any non-empty buffer has at least two
                // characters and losing the last one drops only that comma ("3,7," becomes "3,7").
                // With no topics ticked, an empty string is sent.
                if(sb.length()>1){
                    substring = sb.substring(0, sb.length() - 1);
                }else{
                    substring=sb.toString();
                }
                // Submission is blocked only when the text is empty and no image is chosen; either
                // one alone is enough to post.
                if(etContent.getText().toString().equals("") && path.size() <= 0){
                    Toast.makeText(this,"内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                addNeighborhood(substring);
                break;
        }
    }
    /**
     * Shows a loading dialog, then builds and sends the multipart body on a plain thread; each
     * callback branch below dismisses that dialog on the UI thread.
     */
    private void addNeighborhood(final String TOPICID) {
        Util.showLoadDialog(this,"请求中,请稍候...");
        new Thread() {
            @Override
            public void run() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(1500, TimeUnit.SECONDS)
                        .writeTimeout(2000, TimeUnit.SECONDS)
                        .readTimeout(2000, TimeUnit.SECONDS);
                OkHttpClient mOkHttpClient = builder.build();
                MultipartBody.Builder mBuilder;
                //设置类型为MultipartBody.FORM
                mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                // Every image goes under the same form field name "file", so the server receives
                // repeated parts rather than numbered fields.
                for (int i=0;i<path.size();i++){
                    File file=new File(path.get(i));
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                    mBuilder.addFormDataPart("file",file.getName(),fileBody);
                }
                String content = etContent.getText().toString();
                String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", AddNeighborhoodActivity.this);
                String userId = PrefrenceUtils.getStringUser("userId", getApplicationContext());
                String timestamp = System.currentTimeMillis()+"";
                // The FKEY signature is computed from the user id and this exact timestamp, which
                // is also sent as TIMESTAMP, so both must come from this one value.
                String key=c2BHttpRequest.getKey(userId+"",timestamp);
                mBuilder.addFormDataPart("FKEY",key);
                mBuilder.addFormDataPart("USERID", userId);
                mBuilder.addFormDataPart("COMMUNITYID", COMMUNITYID);
                mBuilder.addFormDataPart("TIMESTAMP", timestamp);
                mBuilder.addFormDataPart("TYPE", "1");
                mBuilder.addFormDataPart("OPERAUTH", "0");
                mBuilder.addFormDataPart("CONTENTINFO", content);
                mBuilder.addFormDataPart("TOPICID", TOPICID);
                RequestBody mBody = mBuilder.build();
                //创建一个Request
                final Request request = new Request.Builder()
                        .url("http://service.example/appcf/addUfrienddatas.do")
                        .post(mBody)
                        .build();
                // new call
                Call call = mOkHttpClient.newCall(request);
                // 请求加入调度
                call.enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, final IOException e) {
                        AddNeighborhoodActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Util.dismissLoadDialog();
                                Toast.makeText(AddNeighborhoodActivity.this, e.toString(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        // The body is read here, off the main thread, and only the resulting
                        // string and success flag are captured for the UI runnable.
                        final String bodyStr = response.body().string();
                        final boolean ok = response.isSuccessful();
                        AddNeighborhoodActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (ok) {
                                    Util.dismissLoadDialog();
                                    BaseModel reply= DataPaser.json2Bean(bodyStr, BaseModel.class);
                                    if(reply!=null){
                                        // "101" is the success code; on success the static
                                        // NeighborhoodActivity.isRefresh flag is set before this
                                        // screen closes. Any other code only shows the server
                                        // message, and an unparseable body shows nothing.
                                        if("101".equals(reply.getCode())){
                                            NeighborhoodActivity.isRefresh=true;
                                            finish();
                                            DisplayToast(reply.getMsg());
                                        }else{
                                            DisplayToast(reply.getMsg());
                                        }
                                    }
                                } else {
                                    Util.dismissLoadDialog();
                                    // A non-2xx status shows the raw body to the user.
                                    Toast.makeText(AddNeighborhoodActivity.this, "server error : "+bodyStr, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
                    }
                });
            };
        }.start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 ties this result to the ImageConfig built in onClick.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            llContainer.setVisibility(View.VISIBLE);
            //返回图片url集合
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // Cleared first so path equals the returned selection instead of adding to earlier
            // picks.
            path.clear();
            path.addAll(pathList);
        }
    }

    /**
     * Keeps the character counter in step with the content box and caps input at 200 characters.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so the counter also reflects text removed in afterTextChanged.
            number.setText(String.valueOf(s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etContent.getSelectionStart();
            editEnd = etContent.getSelectionEnd();
            // On overflow, deletes the character just before the cursor, e.g. typing the 201st
            // character at the end with the cursor at 201 removes range 200–201 and leaves 200.
            // The counter and cursor are then restored by hand, because the deletion itself fires
            // the watcher again.
            if (temp.length() > 200) {
                DisplayToast("你输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = etContent.getSelectionStart();
                number.setText(String.valueOf(s.length()));
                etContent.setSelection(tempSelection);
            }
        }
    };
    /**
     * Fetches topics asynchronously; only status 101 replaces the list contents, and any other
     * status leaves the grid as it was.
     */
    void getTopicList(){
        OkHttpUtils.getInstance().getAsyn(TopicListEntity.class, "http://service.example/appcf/getTopicList", new HttpCallBack() {
            @Override
            public void update(Object object) {
                TopicListEntity entity=(TopicListEntity) object;
                if(entity.getStatus()==101){
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
