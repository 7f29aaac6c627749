/*
 * Shows the details of one alarm record handed over in the launching Intent. initView reads the
 * Alarmlog extra, binds the text views, formats the epoch time and maps the parent device type
 * code to a label; the back arrow just finishes the screen.
 */
package com.norvalin.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.Alarmlog;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.text.ParseException;

public class AlarmrecordDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Alarmlog alarmlog;

    private ImageView mBack;
    private TextView mTitle;
    private TextView title;
    private TextView communityName;
    private TextView houseName;
    private TextView childDeviceName;
    private TextView parentDeviceType;
    private TextView time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmrecord_details);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }



    void initView(){
        // The caller must put a Serializable Alarmlog under the key "alarmlog"; without it this is
        // null and the first getter call below throws NullPointerException.
        alarmlog = (Alarmlog)getIntent().getSerializableExtra("alarmlog");
        mBack = (ImageView)findViewById(R.id.mBack);
        mTitle = (TextView)findViewById(R.id.mTitle);
        title = (TextView)findViewById(R.id.title);
        communityName = (TextView)findViewById(R.id.communityName);
        houseName = (TextView)findViewById(R.id.houseName);
        childDeviceName = (TextView)findViewById(R.id.childDeviceName);
        parentDeviceType = (TextView)findViewById(R.id.parentDeviceType);
        time = (TextView)findViewById(R.id.time);

        mBack.setOnClickListener(this);
        mTitle.setText("报警详情");
        //title 	报警标题
        //communityName 	小区名称
        //houseName 	住宅单元名称
        //childDeviceName 	子设备名称
        //parentDeviceType 	父设备类型
        //time 	报警时间
        title.setText(alarmlog.getTitle());
        communityName.setText(alarmlog.getCommunityName());
        houseName.setText(alarmlog.getHouseName());
        childDeviceName.setText(alarmlog.getChildDeviceName());
        // If formatting throws ParseException, the trace is printed and the time view keeps
        // whatever text the layout gave it.
        try {
            String time1 = StringUtils.long2String(alarmlog.getTime(),"yyyy-MM-dd HH:mm:ss");
            time.setText(time1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only codes 1, 2, 6 and 7 have labels; any other code leaves the view's layout text
        // unchanged, so for example code 3 sets nothing.
        switch (alarmlog.getParentDeviceType()){
            case 1:parentDeviceType.setText("室内机");  break;
            case 2:parentDeviceType.setText("智能门锁");  break;
            case 6:parentDeviceType.setText("基础安防");  break;
            case 7:parentDeviceType.setText("智能网关");  break;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mBack:finish(); break;
        }
    }
}
