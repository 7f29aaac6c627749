/*
 * Manages the users of one lock: it lists them in a single-column list, adds a user by name, and
 * offers a long-press menu to mark a user as special, unmark them or delete them. The launching
 * Intent supplies lockId and app_id. The shared list is refilled from the server in onResume and
 * after each successful add or delete, and the adapter shows that same list. A long press passes
 * the row position to the menu, which sends it to showInputDialogName, delAbnormalUser or
 * deleteLockUser; each of these reads the user name at that position from list.
 */
package com.norvalin.activity.homelock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norvalin.adapter.LockUsercontrolAdapter;
import com.norvalin.entity.LockEntity;
import com.norvalin.entity.LockUsercontrolEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.LockUsercontrol;
import com.norvalin.popuwindow.ItemsDialogFragment;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：门锁用户管理
 */
public class LockUsercontrolActivity extends BaseActivity implements View.OnClickListener {


    /**
     * mOther is the top-right button; initView gives it the add icon, and onClick makes it open
     * the add-user dialog.
     */
    private ImageView mBack, mOther;
    private RecyclerView mRecycler;
    private BaseQuickAdapter homeAdapter;
    /**
     * The adapter shares this list, and the code only clears and refills it in place, never
     * reassigning it, so notifyDataSetChanged is enough to redraw after each refresh.
     */
    private List<LockUsercontrol> list = new ArrayList<>();
    /**
     * appId is sent only by addLockUser, while lockId goes with every request; both come from
     * Intent extras and stay null if the caller did not put them.
     */
    private String appId;
    private String lockId;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_usercontrol);
        StatusBarUtils.compat(LockUsercontrolActivity.this, getResources().getColor(R.color.theme_color));
        // initView must run first, because initAdapter attaches the adapter to mRecycler, which
        // initView looks up.
        initView();
        initAdapter();

    }

    void initView() {
        appId = getIntent().getStringExtra("app_id");
        lockId = getIntent().getStringExtra("lockId");
        mBack = (ImageView) findViewById(R.id.mBack);
        mOther = (ImageView) findViewById(R.id.mOther);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("用户管理");
        mOther.setImageResource(R.mipmap.jiahao);
        mBack.setOnClickListener(this);
        mOther.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // A GridLayoutManager with one span lays rows out as a plain vertical list; the decoration
        // draws 1dp gaps in the divider color.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.ce6e6e6)));
    }

    private void initAdapter() {
        // The adapter gets the list reference itself, so later changes to list appear once it is
        // notified.
        homeAdapter = new LockUsercontrolAdapter(R.layout.item_lockusercontrol, list);
        //动画，默认渐显
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
        //长按事件
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                // The row position is passed on and used later to look up the user name in list.
                showItemsDialogFragment(position);


                // Returning true consumes the long press, so no ordinary click is also delivered
                // for that row.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOther://添加
                showInputDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both the first display after onCreate and the return from
        // FamilyMemberlockActivity, so this screen never needs to request the list from anywhere
        // else.
        getLockUserList();
    }

    //获取用户列表
    void getLockUserList() {
        Map<String, Object> params = new HashMap<>();
        params.put("lockId", lockId);
        // The JSON helper posts params and hands back a LockUsercontrolEntity; when isSuccess is
        // false the old rows stay on screen and nothing is shown.
        OkHttpUtils.getInstance().postAsynJsom(LockUsercontrolEntity.class, "https://home.smartlock.example/api/lock/getLockUserList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                LockUsercontrolEntity entity = (LockUsercontrolEntity) object;
                if (entity.isSuccess()) {
                    // Clearing before addAll replaces the rows instead of appending, so repeated
                    // refreshes in onResume do not duplicate users.
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //添加用户
    void addLockUser(String name) {
        // This call uses the form-post helper with a string map and parses the raw response string
        // with Gson itself, unlike the list and delete calls.
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("lockId", lockId);
        map.put("cardUser", name);
        map.put("key", "wb_appID");
        OkHttpUtils.getInstance().postAsyn("http://www.lockcloud.example/wb/addLockUser", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                String result = (String) object;
                // A null or empty response is ignored without any message.
                if (!TextUtils.isEmpty(result)) {
                    LockEntity entity = new Gson().fromJson(result, LockEntity.class);
                    // The server's err_msg is shown whatever the outcome; only err 0 triggers a
                    // reload of the list.
                    Toast.makeText(LockUsercontrolActivity.this, entity.getErr_msg(), Toast.LENGTH_SHORT).show();
                    if (entity.getErr() == 0) {
                        getLockUserList();
                    }
                }
            }
        });
    }

    //删除用户
    void deleteLockUser(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("lockId", lockId);
        // The server identifies the user by the name at this list position, not by a separate id.
        params.put("username", list.get(position).getName());
        OkHttpUtils.getInstance().postAsynJsom(LockUsercontrolEntity.class, "https://home.smartlock.example/api/lock/deleteLockUser", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                LockUsercontrolEntity entity = (LockUsercontrolEntity) object;
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    getLockUserList();
                }
            }
        });
    }

    //删除异常用户
    void delAbnormalUser(int position) {
        // The request has the same shape as deleteLockUser but goes to a different endpoint; the
        // menu uses it for its second entry, cancelling special-user status.
        Map<String, Object> params = new HashMap<>();
        params.put("lockId", lockId);
        params.put("username", list.get(position).getName());
        OkHttpUtils.getInstance().postAsynJsom(LockUsercontrolEntity.class, "https://home.smartlock.example/api/lock/delAbnormalUser", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                LockUsercontrolEntity entity = (LockUsercontrolEntity) object;
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    getLockUserList();
                }
            }
        });
    }

    private void showInputDialog() {
        final EditText editText = new EditText(this);
        editText.setMaxLines(1);
        // LengthFilter(4) stops typing after four characters; TextUtils.isEmpty does not trim, so
        // a name made only of spaces still counts as filled and is sent.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        AlertDialog.Builder inputDialog =
                new AlertDialog.Builder(this);
        inputDialog.setTitle("请输入名称").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            addLockUser(name);
                        } else {
                            Toast.makeText(LockUsercontrolActivity.this, "名称不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    private void showInputDialogName(final int position) {
        final EditText editText = new EditText(this);
        editText.setMaxLines(1);
        // Only the length is limited, to 11 characters; no input type is set, so any characters
        // are accepted as the phone number.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        AlertDialog.Builder inputDialog =
                new AlertDialog.Builder(this);
        inputDialog.setTitle("请输入紧急情况联系电话").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String telelphone = editText.getText().toString();
                        if (!TextUtils.isEmpty(telelphone)) {


                            // No server call is made here: the name at this position, the typed
                            // number and lockId are handed to FamilyMemberlockActivity, and
                            // onResume refreshes the list on return.
                            Intent intent = new Intent(LockUsercontrolActivity.this, FamilyMemberlockActivity.class);
                            intent.putExtra("name", list.get(position).getName());
                            intent.putExtra("telelphone", telelphone);
                            intent.putExtra("lockId", lockId);
                            startActivity(intent);

                        } else {
                            Toast.makeText(LockUsercontrolActivity.this, "号码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();


    }


    public void showItemsDialogFragment(final int position) {

        ItemsDialogFragment itemsDialogFragment = new ItemsDialogFragment();
        // The array order fixes the meaning of which in the switch below: index 0 sets a special
        // user, 1 cancels it, 2 deletes.
        final String[] items = new String[]{"设置特殊用户", "取消特殊用户", "删除用户"};

        itemsDialogFragment.show("请选择", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: tapping the third entry gives which = 2, so deleteLockUser(position)
                // runs; any other value matches no case and does nothing.
                switch (which) {
                    case 0:
                        showInputDialogName(position);
                        break;
                    case 1:
                        delAbnormalUser(position);
                        break;
                    case 2:
                        deleteLockUser(position);
                        break;
                }

            }
        }, getFragmentManager());
    }

}
