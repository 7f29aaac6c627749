/*
 * Hosts a three-page smart home screen: a ViewPager holding the scene, video monitor and security
 * fragments, with a tab bar whose icons and labels are restyled to match the current page. Tab
 * clicks and page scrolls both go through setSelect, which also shows the logout button only on
 * the video page while a video access token is held. The settings button opens SmartSetActivity
 * directly once the static isSetMM flag is set. Until then it asks for a management password,
 * sends it to the server, and handles the reply in OnResponse under request id 1. Logout runs on a
 * background task, then clears the token and refreshes the monitor fragment.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.activity.main.BaseFragment;
import com.norvalin.ijia.adapter.ViewPagerAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.fragment.MonitorFragment;
import com.norvalin.ijia.fragment.SmartHomeSceneFragment;
import com.norvalin.ijia.fragment.SmartHomeSecurityFragment;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.videogo.widget.WaitDialog;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/*** 智能家居界面 */

@SuppressLint("NewApi")
public class SmartHome extends BaseFragment implements View.OnClickListener, HttpListener {

    private View mView;
    private FragmentActivity mContext;
    /**
     * Static so that goVideoPager can switch pages without an instance. It is set in initView and
     * cleared in onDestroy, so a call after destruction does nothing.
     */
    private static ViewPager viewPager;
    private LinearLayout layoutScene, layoutVideo, layoutSecurity;
    private ImageView ivScene, ivVideo, ivSecurity, regisBack;
    private TextView tvScene, tvVideo, tvSecurity, title, tv_price, tv_count;
    private SmartHomeSceneFragment smartHomeSceneFragment;
    private SmartHomeSecurityFragment smartHomeSecurityFragment;
    private MonitorFragment monitorFragment;
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private C2BHttpRequest c2BHttpRequest;
    private RequestParams params;
    /**
     * Set once the server accepts the management password. Because it is static, it lasts for the
     * whole process, so later taps on the settings button skip the password prompt.
     */
    public static boolean isSetMM = false;
    /**
     * Video access token, read once in initView. A null or empty value keeps the logout button
     * hidden on the video page, and LogoutTask sets it to empty.
     */
    private String accessToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in mView so that initView runs only once. This keeps
        // fragmentList at exactly three fragments; a second run would add three more.
        if (mView == null) {
            mContext = getActivity();
            c2BHttpRequest = new C2BHttpRequest(getActivity(), this);
            mView = inflater.inflate(R.layout.smart_home_laout, container, false);
            initView();
        }
        return mView;
    }

    public void refresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the static reference stops goVideoPager from driving a pager whose fragment has
        // been destroyed.
        viewPager = null;
    }

    /**
     * Moves the pager to page 1, the monitor page, without going through setSelect. Any tab
     * restyling is therefore left to the page-change listener.
     */
    public static void goVideoPager() {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Binds the views and click handlers, then builds the pages in a fixed order: 0 scene, 1
     * monitor, 2 security. The indices used in onClick, setSelect and setTab depend on this order.
     * Finishes by selecting page 0.
     */
    private void initView() {
        regisBack = (ImageView) mView.findViewById(R.id.regis_back);
        viewPager = (ViewPager) mView.findViewById(R.id.pager);
        mView.findViewById(R.id.smart_set).setOnClickListener(this);
        layoutScene = (LinearLayout) mView.findViewById(R.id.layout_scene);
        layoutVideo = (LinearLayout) mView.findViewById(R.id.layout_video);
        layoutSecurity = (LinearLayout) mView.findViewById(R.id.layout_security);

        ivScene = (ImageView) mView.findViewById(R.id.iv_scene);
        ivVideo = (ImageView) mView.findViewById(R.id.iv_video);
        ivSecurity = (ImageView) mView.findViewById(R.id.iv_security);

        tvScene = (TextView) mView.findViewById(R.id.tv_scene);
        tvVideo = (TextView) mView.findViewById(R.id.tv_video);
        tvSecurity = (TextView) mView.findViewById(R.id.tv_security);

        layoutScene.setOnClickListener(this);
        layoutVideo.setOnClickListener(this);
        layoutSecurity.setOnClickListener(this);
        regisBack.setOnClickListener(this);


        smartHomeSceneFragment = SmartHomeSceneFragment.newInstance();
        monitorFragment = new MonitorFragment();
        smartHomeSecurityFragment = new SmartHomeSecurityFragment();

        fragmentList.add(smartHomeSceneFragment);
        fragmentList.add(monitorFragment);
        fragmentList.add(smartHomeSecurityFragment);

        viewPagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList, getActivity());
        viewPager.setAdapter(viewPagerAdapter);
        // Tab state is refreshed from onPageScrolled rather than onPageSelected, and it reads the
        // pager's current item, so the highlight follows the page while the user swipes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                setSelect(viewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Read before setSelect(0) so that any later token check in setSelect sees the value.
        accessToken = App.getOpenSDK().getEZAccessToken().getAccessToken();

        setSelect(0);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        switch (reqId) {
            case 1:
                if (result != null) {
                    BaseModel reply = DataPaser.json2Bean(result, BaseModel.class);
                    if (reply != null) {
                        if ("101".equals(reply.getCode())) {
                            startActivity(new Intent(mContext, SmartSetActivity.class));
                            isSetMM = true;
                        } else {
                            ToastUtil.showMessage(getActivity(), reply.getMsg());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smart_set:
                if (isSetMM) {
                    startActivity(new Intent(mContext, SmartSetActivity.class));
                } else {
                    // Declared final so the positive button's listener can read it. The password
                    // transformation masks the typed characters.
                    final EditText et = new EditText(getActivity());
                    et.setHint("请输入密码");
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("家居管理密码").setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String input = et.getText().toString();
                            // An empty password is rejected locally with a long toast, and no
                            // request is sent.
                            if (input.equals("")) {
                                Toast.makeText(getActivity(), "输入密码不能为空！" + input, Toast.LENGTH_LONG).show();
                            } else {
                                // The request carries the stored indoor unit id and the current
                                // time in milliseconds. FKEY comes from getKey given that id and
                                // that timestamp, and the same timestamp string is sent alongside
                                // it. The password is URL-encoded with Uri.encode before it is
                                // appended.
                                String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getActivity());
                                String timestamp = "" + System.currentTimeMillis();
                                String key = c2BHttpRequest.getKey("" + INDOORUNITID, timestamp);
                                c2BHttpRequest.getHttpResponse("https://service.example/appIndoorUnit/checkSetMM.do?RID=" + INDOORUNITID + "&SETMM=" + Uri.encode(input) + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
                break;
            case R.id.layout_scene:
                setSelect(0);
                break;
            case R.id.layout_video:
                setSelect(1);
                break;
            case R.id.layout_security:
                setSelect(2);
                break;
            // Here regis_back acts as the logout button, which setSelect makes visible only on the
            // video page.
            case R.id.regis_back:
                popLogoutDialog();
                break;
        }
    }


    /**
     * 检测Wifi状态
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 切换tab
     */
    private void setSelect(int position) {
        if (position == 1) {
            if (accessToken!=null&&!accessToken.equals("")) {
                regisBack.setVisibility(View.VISIBLE);
            }
        } else {
            regisBack.setVisibility(View.GONE);
        }
        setTab(position);

        viewPager.setCurrentItem(position);

    }

    @SuppressWarnings("deprecation")
    private void setTab(int position) {
        ivScene.setBackground(getResources().getDrawable(R.drawable.scene_n));
        ivVideo.setBackground(getResources().getDrawable(R.drawable.video_n));
        ivSecurity.setBackground(getResources().getDrawable(R.drawable.security_n));


        tvScene.setTextColor(getResources().getColor(R.color.white));
        tvVideo.setTextColor(getResources().getColor(R.color.white));
        tvSecurity.setTextColor(getResources().getColor(R.color.white));
        switch (position) {
            case 0:
                ivScene.setBackground(getResources().getDrawable(R.drawable.scene_p));
                tvScene.setTextColor(getResources().getColor(R.color.orange));
                break;
            case 1:
                ivVideo.setBackground(getResources().getDrawable(R.drawable.video_p));
                tvVideo.setTextColor(getResources().getColor(R.color.orange));
                break;
            case 2:
                ivSecurity.setBackground(getResources().getDrawable(R.drawable.security_p));
                tvSecurity.setTextColor(getResources().getColor(R.color.orange));
                break;
        }
    }


    /**
     * Asks for confirmation before logging out. Only the positive button starts LogoutTask; the
     * negative button just closes the dialog.
     */
    private void popLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.exit);
        builder.setMessage(R.string.exit_tip);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new LogoutTask().execute();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    /**
     * Runs the SDK logout off the main thread behind a wait dialog that cannot be cancelled. Back
     * on the main thread it hides the logout button and empties accessToken so setSelect keeps the
     * button hidden, then asks the monitor fragment to refresh.
     */
    private class LogoutTask extends AsyncTask<Void, Void, Void> {

        private Dialog mWaitDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWaitDialog = new WaitDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            App.getOpenSDK().logout();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mWaitDialog.dismiss();
            regisBack.setVisibility(View.GONE);
            accessToken = "";
            monitorFragment.refresh();
        }
    }

    /**
     * Applies a video level chosen on another screen to the matching camera in the monitor list.
     * It acts only for request code 100 with result code 101. The intent must carry a non-empty
     * serial, and both the camera number and the level must differ from -1, the default used when
     * an extra is missing. Every camera whose device serial and camera number match gets the new
     * level, and the adapter is notified after each change.
     */
    public void AddDevices(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 101 && requestCode == 100) {
            String deviceSerial = intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID");
            int cameraNo = intent.getIntExtra("com.videogo.EXTRA_CAMERA_NO", -1);
            int videoLevel = intent.getIntExtra("video_level", -1);
            if (!TextUtils.isEmpty(deviceSerial) && videoLevel != -1 && cameraNo != -1) {
                if (monitorFragment.mAdapter.getDeviceInfoList() != null) {
                    for (EZDeviceInfo deviceInfo : monitorFragment.mAdapter.getDeviceInfoList()) {
                        if (deviceInfo.getDeviceSerial().equals(deviceSerial)) {
                            if (deviceInfo.getCameraInfoList() != null) {
                                for (EZCameraInfo cameraInfo : deviceInfo.getCameraInfoList()) {
                                    if (cameraInfo.getCameraNo() == cameraNo) {
                                        cameraInfo.setVideoLevel(videoLevel);
                                        monitorFragment.mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
