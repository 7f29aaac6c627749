/*
 * Manages visitor vehicles for the user's house and parking lot: it lists them, adds one, and
 * deletes one after confirmation. A plate is built from three parts: a province abbreviation
 * chosen in the first grid, a letter chosen in the second grid, and the typed remainder. The
 * expiry and start dates come from day-only pickers instead of the keyboard. onCreate builds the
 * views, the two picker lists and the adapters, and only then calls getTempCarList, whose callback
 * refills the shared list and adapter. A successful add or delete calls getTempCarList again, so
 * the list follows the server.
 */
package com.norvalin.activity.smartparking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.adapter.ProvinceAdapter;
import com.norvalin.adapter.VehicleTemporaryAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.VehicleTemporaryEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Province;
import com.norvalin.model.VehicleTemporary;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTemporarycarActivity extends BaseActivity implements View.OnClickListener {

    ImageView mBack;
    TextView mTitle;
    LinearLayout mChepai;
    TextView mFirst;
    TextView mSecond;
    EditText mName;
    TextView mSure;
    TextView mWdata;
    //    列表
    private RecyclerView mRecycler;
    EditText mCarpai;
    EditText mComeTime;
    RecyclerView mRecycler1;
    RecyclerView mRecycler2;

    /**
     * Province abbreviations for the plate's first character, 31 entries. initData turns them into
     * list1.
     */
    private String[] iconName1 = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新"};
    private String[] iconName2 = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private List<Province> list1 = new ArrayList<Province>();
    private List<Province> list2 = new ArrayList<Province>();
    /**
     * Adapter of the visitor list. It is kept as a field so getTempCarList can notify it after
     * refilling list.
     */
    private BaseQuickAdapter homeAdapter;
    /**
     * Visitor vehicles shown in mRecycler. getTempCarList replaces its contents, and a tapped row
     * supplies its id for deletion.
     */
    private List<VehicleTemporary> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_temporarycar);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initData();
        initAdapter();
        // Must run after initAdapter, because its callback calls notifyDataSetChanged on
        // homeAdapter.
        getTempCarList();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("来访车辆");
        mChepai = (LinearLayout) findViewById(R.id.mChepai);
        mFirst = (TextView) findViewById(R.id.mFirst);
        mSecond = (TextView) findViewById(R.id.mSecond);
        mSure= (TextView) findViewById(R.id.mSure);
        mWdata= (TextView) findViewById(R.id.mWdata);
        mCarpai= (EditText) findViewById(R.id.mCarpai);
        mName= (EditText) findViewById(R.id.mName);
        mComeTime= (EditText) findViewById(R.id.mComeTime);

        mBack.setOnClickListener(this);
        mChepai.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mName.setOnClickListener(this);
        mComeTime.setOnClickListener(this);
        // Both date fields ignore focus from touch, so a tap goes to onClick and opens a picker
        // instead of the keyboard.
        mName.setFocusableInTouchMode(false);
        mComeTime.setFocusableInTouchMode(false);



        mRecycler1 = (RecyclerView) findViewById(R.id.mRecycler1);
        mRecycler2 = (RecyclerView) findViewById(R.id.mRecycler2);

        // Nine columns lay out the 31 abbreviations in four rows (9, 9, 9, 4) and the 24 letters
        // in three rows (9, 9, 6).
        mRecycler1.setLayoutManager(new GridLayoutManager(this, 9));
        mRecycler2.setLayoutManager(new GridLayoutManager(this, 9));

        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);

        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Row divider for the visitor list, built from two 1dp sizes converted by
        // StringUtils.dip22px and a colour resource.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils
                .dip22px(this, 1), getResources().getColor(R.color
                .ce6e6e6)));

    }

    private void initData() {
        // Each array entry is wrapped in a Province, because ProvinceAdapter binds Province items
        // rather than plain strings.
        for (int i = 0; i < iconName1.length; i++) {
            Province province = new Province();
            province.setProvince(iconName1[i]);
            list1.add(province);
        }

        for (int i = 0; i < iconName2.length; i++) {
            Province province = new Province();
            province.setProvince(iconName2[i]);
            list2.add(province);
        }
    }

    private void initAdapter() {
        BaseQuickAdapter<Province, BaseViewHolder> homeAdapter1 = new ProvinceAdapter(R.layout.item_province, list1);
        homeAdapter1.openLoadAnimation();
        homeAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Picking a province fills the first plate character, hides this grid and reveals
                // the letter grid, which makes the user choose in order.
                mFirst.setText(list1.get(position).getProvince());
                mRecycler1.setVisibility(View.GONE);
                mRecycler2.setVisibility(View.VISIBLE);
            }
        });

        mRecycler1.setAdapter(homeAdapter1);

        BaseQuickAdapter<Province, BaseViewHolder> homeAdapter2 = new ProvinceAdapter(R.layout.item_province, list2);
        homeAdapter2.openLoadAnimation();
        homeAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Picking a letter fills the second character and closes the letter grid, which
                // ends the picker sequence.
                mSecond.setText(list2.get(position).getProvince());

                mRecycler2.setVisibility(View.GONE);

            }
        });
        mRecycler2.setAdapter(homeAdapter2);


        homeAdapter = new VehicleTemporaryAdapter(R.layout.item_vehicletemporary, list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read from list at the tapped position and passed to the dialog, which
                // deletes only after confirmation.
                showAlertDialog(list.get(position).getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mChepai:
                // Opens only the province grid, so reopening the plate picker always starts again
                // from the first character.
                mRecycler1.setVisibility(View.VISIBLE);
                break;
            case R.id.mComeTime:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method reports itself active, then
                // the start-date picker opens.
                boolean isOpen1 = imm1.isActive();
                if (isOpen1) {
                    imm1.hideSoftInputFromWindow(mComeTime.getWindowToken(), 0);
                }

                selectTime1();
                break;
            case R.id.mName:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(mName.getWindowToken(), 0);
                }

                // mName holds the expiry date, not a name. Its picker writes a yyyy-MM-dd day into
                // it.
                selectTime();
                break;
            case R.id.mSure:
                addTempCar();
                break;
            default:
                break;
        }
    }

    void addTempCar(){
        String name=mCarpai.getText().toString();
        String time=mName.getText().toString();
        String time2=mComeTime.getText().toString();
        // Only the typed plate part and the expiry date are required here. The two grid picks and
        // the start date go on as they are.
        if (StringUtils.isEmpty(name)){
            showToast("请输入车牌号！");
        }else if (StringUtils.isEmpty(time)){
            showToast("请选择过期时间！");
        }else {
            long endTime=0;
            long startTime=0;
            // The expiry date is padded to 23:59:59 and the start date to 00:00:00 before
            // conversion. If conversion throws, the value stays 0 and is still sent.
            try {
                // A picked day such as yyyy-MM-dd becomes the last second of that day, so the car
                // stays valid through the whole expiry day.
                endTime= StringUtils.stringTolong(time+" 23:59:59");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                startTime= StringUtils.stringTolong(time2+" 00:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Map<String,Object> params=new HashMap<>();
            // The three parts are joined without separators. For example, 京 + A + 12345 gives
            // 京A12345.
            params.put("licensePlateId",mFirst.getText().toString()
                    +mSecond.getText().toString()
                    +mCarpai.getText().toString());
            params.put("expireTime",endTime);
            params.put("startTime",startTime);
            params.put("parkingLotId", PrefrenceUtils.getStringUser("parkingID",this));
            params.put("houseId",PrefrenceUtils.getStringUser("UNITID",this));
            params.put("userId",PrefrenceUtils.getStringUser("userId",this));
            showWBLoading("上传中...");
            // GreenDaoUtil.insert receives the same endpoint URL just before the request is
            // posted.
            GreenDaoUtil.insert((App) getApplication(),"https://service.example/api/user/tempCar/addTempCar");
            OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,"https://service.example/api/user/tempCar/addTempCar", params, new HttpCallBack() {
                @Override
                public void update(Object object) {
                    dismissWBLoading();
                    BaseEntity entity= (BaseEntity) object;
                    showToast(entity.getMessage());
                    // After a successful add, the list is fetched again from the server instead of
                    // adding the car locally.
                    if (entity.isSuccess()){
                        getTempCarList();
                    }
                }
            });
        }
    }


    public int dip2px(float dpValue) {
        // Converts dp to pixels with the screen density and truncates the result. At density 1.5,
        // 1dp gives 1.5 and is returned as 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources()
                .getDisplayMetrics());
    }

    void selectTime() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();
        // The picker's range runs from now to the same moment one year later.
        endDate.add(Calendar.YEAR, 1);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                String strs = "";
                try {
                    Date currentTime = new Date();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    // A chosen moment earlier than now is replaced by today, so the field never
                    // shows a past day.
                    if (currentTime.getTime() > date.getTime()) {
                        strs = sdf.format(currentTime);
                    } else {
                        strs = sdf.format(date);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                mName.setText(strs);

            }
        })
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentSize(20)
                .build();
        // Resets the shown selection to the current moment right before display.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Same picker and rules as selectTime, but it writes the start date into mComeTime.
     */
    void selectTime1(){
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                String strs = "";
                try {
                    Date currentTime = new Date();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    if (currentTime.getTime() > date.getTime()) {
                        strs = sdf.format(currentTime);
                    } else {
                        strs = sdf.format(date);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                mComeTime.setText(strs);

            }
        })
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentSize(20)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private void showAlertDialog(final int id) {
        Dialog safeBox = new AlertDialog.Builder(this)
                .setMessage("是否删除此车辆")
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            // Cancel does nothing beyond the dialog closing itself.
                            public void onClick(DialogInterface dialoginterface, int i) {
                            }
                        })
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialoginterface, int i) {
                                // Only the confirm button leads to deletion of the captured id.
                                delTempCar(id);
                            }
                        }).create();
        safeBox.show();
    }


    /**
     * Posts the id without a loading dialog. On success it shows the server message and reloads
     * the list.
     */
    void delTempCar(int id){

        Map<String,Object> params=new HashMap<>();
        params.put("id",id);
        OkHttpUtils.getInstance().postAsynJsom(VehicleTemporaryEntity.class,"https://service.example/api/user/tempCar/delTempCar", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                VehicleTemporaryEntity entity= (VehicleTemporaryEntity) object;
                showToast(entity.getMessage());
                if (entity.isSuccess()){
                    getTempCarList();
                }
            }
        });
    }


    /**
     * Fetches the visitors for the stored house and parking lot. Only a successful reply changes
     * the list, so a failure keeps what is shown.
     */
    void getTempCarList(){
        Map<String,Object> params=new HashMap<>();
        params.put("houseId",PrefrenceUtils.getStringUser("UNITID",this));
        params.put("parkingLotId",PrefrenceUtils.getStringUser("parkingID",this));
        OkHttpUtils.getInstance().postAsynJsom(VehicleTemporaryEntity.class,"https://service.example/api/user/tempCar/getTempCarList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                VehicleTemporaryEntity entity= (VehicleTemporaryEntity) object;
                if (entity.isSuccess()){
                    // The list is cleared and refilled in place, because the adapter holds this
                    // same list object.
                    list.clear();
                    list.addAll(entity.getData());
                    // mWdata is shown when at least one visitor exists and hidden when the reply
                    // is empty.
                    if (list.size()>0){
                        mWdata.setVisibility(View.VISIBLE);
                    }else {
                        mWdata.setVisibility(View.GONE);
                    }
                    homeAdapter.notifyDataSetChanged();
                }

            }
        });
    }
}
