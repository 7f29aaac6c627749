/*
 * Lists the remote controls bound to one infrared transponder, identified by the "mac" extra, in a
 * three-column grid, and reloads them from the server each time the screen resumes. On create it
 * gets a device key from HmAgent and posts it to the getKey endpoint. It then digs a nested key
 * out of the JSON reply and decodes it into aesdecoer, which stays null until that reply is
 * parsed. Both tap targets receive aesdecoer in their Intent. Long press leads to rename or delete
 * dialogs, and each successful server call there reloads the grid through getControlList. The
 * title-bar operator action unbinds the whole transponder and closes the screen on success.
 */
package com.norvalin.activity.hminfrared;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrezo.hmapisdkv1.data.HmAgent;
import com.norvalin.adapter.HwControlAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.HwControlEntity;
import com.norvalin.entity.HwKeyEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.HwControl;
import com.norvalin.popuwindow.ButtonDialogFragment;
import com.norvalin.popuwindow.ItemsDialogFragment;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HmhwMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list for the grid, the same instance given to HwControlAdapter; getControlList
     * clears and refills it in place rather than assigning a new list.
     */
    private List<HwControl> list = new ArrayList<>();
    BaseQuickAdapter homeAdapter;
    RecyclerView mRecycler;
    /**
     * Still-encoded key string read from the getKey reply; it is only kept as the input to
     * HmAgent.hmAesDecoer.
     */
    private String hmAesDecoer;//秘钥 先获取key 再获取秘钥
    /**
     * Decoded key forwarded to HwCustomActivity and HwTVActivity; it remains null if sendHwKey's
     * reply failed, was empty, or could not be parsed.
     */
    private String aesdecoer;//秘钥 先获取key 再获取秘钥
    private ImageView mBack;
    private TextView mTitle, mOperator;
    private Button mFab;
    private String mac;
    private String name;
    /**
     * Read from the intent with -200 when absent; only unBindTransponder uses it, as the "id"
     * parameter.
     */
    private int deviceID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmhw_main);
        StatusBarUtils.compat(HmhwMainActivity.this, getResources().getColor(R.color.theme_color));
        // Order matters: initView reads mac and finds mRecycler, initAdapter then attaches the
        // adapter to mRecycler, and sendMsg needs mac for its request.
        initView();
        initAdapter();
        sendMsg();

        //添加到数据库
        GreenDaoUtil.insert((App) getApplication(), "smart_hminfrared");
    }

    void initView() {
        // Converts 1dp and 3dp to pixels for the grid gaps; on a screen of density 2.0 they become
        // 2px and 6px.
        int space = dip2px(1);
        int vertical_space = dip2px(3);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.addItemDecoration(new SpacesItemDecoration(space, vertical_space, getResources().getColor(R.color.cff000000)));

        // Both strings are null when the extra is missing; mac is sent as-is in every request.
        mac = getIntent().getStringExtra("mac");
        name = getIntent().getStringExtra("name");
        deviceID = getIntent().getIntExtra("deviceID", -200);

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        mFab = (Button) findViewById(R.id.mFab);
        mBack.setOnClickListener(this);
        mFab.setOnClickListener(this);
        mOperator.setOnClickListener(this);

        mTitle.setText(name);
        // The operator text acts as the delete action for the transponder itself; its click goes
        // through showAlertDialog to unBindTransponder.
        mOperator.setText("删除");
    }

    private void initAdapter() {
        homeAdapter = new HwControlAdapter(R.layout.item_hwcontrol, list);
        //添加动画
        homeAdapter.openLoadAnimation();

        mRecycler.setAdapter(homeAdapter);
        //长按事件
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long press always passes type 1. Returning true marks the press as handled.
                showItemsDialogFragment(1, position);
                return true;
            }
        });
        //短按
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //0,系统预设  1，自定义
                if (list.get(position).getCustomize() == 1) {
                    Intent intent = new Intent(HmhwMainActivity.this, HwCustomActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("aesdecoer", aesdecoer);
                    intent.putExtra("mac", mac);
                    intent.putExtra("name", list.get(position).getAlias());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HmhwMainActivity.this, HwTVActivity.class);
                    intent.putExtra("region", list.get(position).getRegion());
                    intent.putExtra("rctype", list.get(position).getType());
                    intent.putExtra("codeNum", list.get(position).getCode());
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("aesdecoer", aesdecoer);
                    intent.putExtra("mac", mac);
                    intent.putExtra("name", list.get(position).getAlias());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the grid whenever this screen returns to the foreground, for
        // example after HwDistrictActivity or a control screen closes.
        getControlList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                this.finish();
                break;
            case R.id.mFab:
                // The add button hands the transponder's mac and name on to HwDistrictActivity.
                Intent intent = new Intent(HmhwMainActivity.this, HwDistrictActivity.class);
                intent.putExtra("mac", mac);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case R.id.mOperator:
                showAlertDialog("删除设备", "是否确认删除此设备?");
                break;
        }
    }

    /**
     * 获取所有控制器
     */
    void getControlList() {
        // Requests controls by macAddr. Only a successful reply replaces the list contents; a
        // failed reply leaves the grid unchanged and shows nothing.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("macAddr", mac);
        OkHttpUtils.getInstance().postAsynJsom(HwControlEntity.class,
                "https://home.smarthome.example/api/calrezo/infraredTransponder/getRemoteControlList", map,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        HwControlEntity entity = (HwControlEntity) object;
                        if (entity.isSuccess()) {
                            list.clear();
                            list.addAll(entity.getData());
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Uses TypedValue.applyDimension, then truncates with the int cast, so 1.5dp at density 1.5
     * gives 2.25 and returns 2.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, getResources().getDisplayMetrics());
    }

    /**
     * The type argument is only passed through to the next dialogs; position indexes list. Choice
     * 0 opens the rename input and choice 1 opens the delete confirmation.
     */
    public void showItemsDialogFragment(int type, int position) {
        final ItemsDialogFragment itemsDialogFragment = new ItemsDialogFragment();
        String[] items = {"修改名字", "删除设备"};
        itemsDialogFragment.show("请选择", items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                //修改名称
                                showInputDialog(type, position);
                                break;
                            case 1:
                                //删除
                                showButtonDialogFragment(type, position);
                                break;
                            default:
                                break;
                        }
                    }
                }, this.getFragmentManager());
    }

    /**
     * Sends the new alias only when the text is non-empty. TextUtils.isEmpty does not trim, so a
     * name of spaces is sent; empty text shows a toast instead.
     */
    private void showInputDialog(int type, int position) {
        final EditText editText = new EditText(this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("修改设备名").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This local name shadows the field, so the activity title and the name
                        // passed to HwDistrictActivity are unaffected.
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            //发送 name
                            modifyRemoteControlInfo(position, name);
                        } else {
                            Toast.makeText(HmhwMainActivity.this, "名字不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Only the positive button acts, deleting the control at position; the negative listener does
     * nothing.
     */
    public void showButtonDialogFragment(int type, int position) {
        ButtonDialogFragment buttonDialogFragment = new ButtonDialogFragment();
        buttonDialogFragment.show("删除设备", "是否删除该设备",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delRemoteControl(position);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, this.getFragmentManager());
    }


    /**
     * 修改控制器信息
     */
    void modifyRemoteControlInfo(int id, String name) {
        // The id argument is a grid position, turned into the control's server id through list.
        // The server message is toasted either way, and success triggers a full reload.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", list.get(id).getId());
        map.put("alias", name);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,
                "https://home.smarthome.example/api/calrezo/infraredTransponder/modifyRemoteControlInfo", map,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity entity = (BaseEntity) object;
                        showToast(entity.getMessage());
                        if (entity.isSuccess()) {
                            getControlList();
                        }
                    }
                });
    }

    /**
     * 删除控制器
     */
    void delRemoteControl(int id) {
        // As in modifyRemoteControlInfo, the position is mapped to the control's server id before
        // posting. Success reloads the grid, so the deleted item disappears.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", list.get(id).getId());
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,
                "https://home.smarthome.example/api/calrezo/infraredTransponder/delRemoteControl", map,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity entity = (BaseEntity) object;
                        showToast(entity.getMessage());
                        if (entity.isSuccess()) {
                            getControlList();
                        }
                    }
                });
    }

    void sendMsg() {
        // Gets a device key from HmAgent with a fixed argument and forwards it unchanged to
        // sendHwKey.
        String key = HmAgent.getInstance().getDeviceKey(123456);
        sendHwKey(key);
    }

    /**
     * 发送密钥
     */
    void sendHwKey(String key) {
        // Posts mac and the key, then reads the reply data as JSON three levels deep: "PL", then
        // the "2.1.1.1.1" entry, then "key". Each getString result is parsed again as a
        // JSONObject. A missing level or malformed text throws JSONException, which is only
        // printed, so aesdecoer keeps its previous value.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mac", mac);
        map.put("data", key);
        OkHttpUtils.getInstance().postAsynJsom(HwKeyEntity.class,
                "https://home.smarthome.example/api/calrezo/infraredTransponder/getKey", map,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        HwKeyEntity entity = (HwKeyEntity) object;
                        if (entity.isSuccess()) {
                            String key = entity.getData();
                            if (!TextUtils.isEmpty(key)) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(key);
                                    String hmkey = jsonObject.getString("PL");
                                    JSONObject jsonObject1 = new JSONObject(hmkey);
                                    String hmkey1 = jsonObject1.getString("2.1.1.1.1");
                                    JSONObject jsonObject2 = new JSONObject(hmkey1);
                                    hmAesDecoer = jsonObject2.getString("key");
                                    // Decodes the extracted key with a fixed second argument; only
                                    // this result is stored in aesdecoer for the control screens.
                                    aesdecoer = HmAgent.getInstance().hmAesDecoer(hmAesDecoer, "YOUR_16_CHAR_KEY");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The positive button unbinds the transponder; the empty negative listener just lets the
     * dialog close.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                unBindTransponder();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * 解绑转发器
     */
    void unBindTransponder() {
        // Sends deviceID with typeId 3, plus community, house and owner ids read from stored
        // preferences under COMMUNITYID, UNITID and userId. The server message is always toasted,
        // and the screen closes only on success.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", deviceID);
        params.put("typeId", 3);
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", HmhwMainActivity.this));
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", HmhwMainActivity.this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", HmhwMainActivity.this));
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,
                "https://home.smarthome.example/api/calrezo/infraredTransponder/unBindInfraredTransponder", params,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity entity = (BaseEntity) object;
                        Toast.makeText(HmhwMainActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        if (entity.isSuccess()) {
                            finish();
                        }
                    }
                });
    }
}
