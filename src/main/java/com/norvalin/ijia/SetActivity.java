/*
 * Settings screen that shows account, cache, version and do-not-disturb controls, and routes
 * clicks to dialogs, other screens or HTTP calls. Every request goes through the one
 * C2BHttpRequest made in onCreate with this activity as listener. Each call passes a request id (1
 * update check, 2 fetch do-not-disturb state, 3 save it) that OnResponse switches on. Cache sizing
 * and clearing run on CacheThread, which reports back through cachehandler, and both are limited
 * to once an hour by timestamps in the "cache" preferences. Confirmation dialogs pass an index to
 * dialogDisspose, which places a call, clears cache or logs out.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.activity.homepage.ChangePhoneActivity;
import com.norvalin.activity.main.Login_Activity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.base.MyActivityManager;
import com.norvalin.ijia.update.CacheThread;
import com.norvalin.ijia.update.DataCleanManager;
import com.norvalin.ijia.view.CommonHintDialog;
import com.norvalin.ijia.view.SwitchButton;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.NoDisturb;
import com.norvalin.model.NewUpdateApp;
import com.norvalin.util.DataPaser;
import com.norvalin.util.DownloadUtils;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.Permission;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Acts as its own click, HTTP and dialog-choice listener, so the views, the request helper and
 * CommonHintDialog all call back into this one instance.
 */
@SuppressLint("NewApi")
public class SetActivity extends BaseActivity implements View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged {
	/**
	 * sbDND mirrors the server-side do-not-disturb flag, while sb_kaojin_shake is kept only
	 * locally under the blukaojin preference as "T" or "F".
	 */
	private SwitchButton sb_msg_remind, sb_msg_voice, sb_msg_shake, sb_kaojin_shake, sbDND;
	private TextView hotPhone, tvhotPhone, tv_clean_cache, tv_current_versions, tv_new_versions;
	private RelativeLayout rlBg, rlNotice, rel_exit, delPhone, pasWord;
	private C2BHttpRequest c2BHttpRequest;
	/**
	 * TELPHONE is the preference key for the hotline; tel holds the resolved number used by both
	 * the call dialog and ACTION_CALL, and userPhone holds the account mobile number read in
	 * initView.
	 */
	private String TELPHONE = "TELPHONE", tel, userPhone;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity_layout);
		// 设置状态栏颜色
		StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
		// The request helper must exist before initView, whose switch listener uses it, and before
		// getDndStatus sends request 2.
		c2BHttpRequest = new C2BHttpRequest(this, this);
		// initView must run first because initData and initEvent use the views it looks up
		// (tvhotPhone, tv_clean_cache, rlNotice, rlBg).
		initView();
		initData();
		initEvent();
		getDndStatus();
	}

	/**
	 * Asks the server for the saved do-not-disturb state; the key is derived from the user id and
	 * the same timestamp sent as TIMESTAMP, so both come from one read of the clock. The reply
	 * arrives in OnResponse as request id 2.
	 */
	private void getDndStatus() {
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp = "" + System.currentTimeMillis();
		String key = c2BHttpRequest.getKey(userId, timestamp);

		c2BHttpRequest.getHttpResponse("http://iccp.example/appcity/getMyNoDisturbTime.do?USERID="
				+ userId + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 2);
	}

	protected void initView() {
		userPhone = PrefrenceUtils.getStringUser("MOBILE", this);
		rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
		rlNotice = (RelativeLayout) findViewById(R.id.rl_notice);
		delPhone = (RelativeLayout) findViewById(R.id.del_phone);
		pasWord = (RelativeLayout) findViewById(R.id.pasWord);
		rlNotice = (RelativeLayout) findViewById(R.id.rl_notice);

		sbDND = (SwitchButton) findViewById(R.id.sb_dnd);
		sb_kaojin_shake = (SwitchButton) findViewById(R.id.sb_kaojin_shake);
		sb_msg_remind = (SwitchButton) findViewById(R.id.sb_msg_remind);
		sb_msg_voice = (SwitchButton) findViewById(R.id.sb_msg_voice);
		sb_msg_shake = (SwitchButton) findViewById(R.id.sb_msg_shake);
		tv_clean_cache = (TextView) findViewById(R.id.tv_clean_cache);
		tv_current_versions = (TextView) findViewById(R.id.tv_current_versions);
		tv_new_versions = (TextView) findViewById(R.id.tv_new_versions);

		rel_exit = (RelativeLayout) findViewById(R.id.rel_exit);
		findViewById(R.id.rel_synopsis).setOnClickListener(this);
		findViewById(R.id.rel_phone).setOnClickListener(this);
		findViewById(R.id.rel_feedback).setOnClickListener(this);
		findViewById(R.id.rel_clean_cache).setOnClickListener(this);
		findViewById(R.id.del_phone).setOnClickListener(this);
		findViewById(R.id.pasWord).setOnClickListener(this);
		rel_exit.setOnClickListener(this);
		findViewById(R.id.rel_versions).setOnClickListener(this);
		tvhotPhone = (TextView) findViewById(R.id.tv_hotPhone);
		hotPhone = (TextView) findViewById(R.id.hotPhone);
		((TextView) findViewById(R.id.tv_app_name)).setText("关于我们");
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Masks the middle four digits of an 11-digit run, so 13812345678 becomes 138****5678; a
		// value without such a run is shown unchanged.
		hotPhone.setText(userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		// The three message switches start on each time; their state is not read back from
		// preferences here.
		sb_msg_remind.setOn(true);
		sb_msg_voice.setOn(true);
		sb_msg_shake.setOn(true);
		// Only the exact stored value "T" turns the switch on; any other value, including an empty
		// one, leaves it off.
		boolean type = PrefrenceUtils.getStringUser("blukaojin", this).equals("T");
		sb_kaojin_shake.setOn(type);

		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			String versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			// Shows versionName, so 2.1 gives 版本升级(当前V2.1); the update check in OnResponse
			// compares versionCode instead.
			tv_current_versions.setText("版本升级(当前V" + version + ")");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Runs on each toggle and sends the new state as T or F with request id 3; OnResponse
		// reacts only to code 101, with a toast.
		sbDND.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean isOn) {
				String STATUS;
				if (sbDND.isOn()) {
					STATUS = "T";
				} else {
					STATUS = "F";
				}
				String userId = PrefrenceUtils.getStringUser("userId", SetActivity.this);
				String timestamp = "" + System.currentTimeMillis();
				String key = c2BHttpRequest.getKey(userId, timestamp);
				c2BHttpRequest.getHttpResponse("http://iccp.example/appcity/addMyNoDisturbTime.do?USERID=" + userId
						+ "&STATUS=" + STATUS + "&FKEY=" + key
						+ "&TIMESTAMP=" + timestamp, 3);

			}
		});

		sb_kaojin_shake.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean isOn) {
				String STATUS;
				if (sb_kaojin_shake.isOn()) {
					STATUS = "T";
				} else {
					STATUS = "F";
				}

				// Saved at once and only locally, with no server call; initView reads it back the
				// next time the screen opens.
				PrefrenceUtils.saveUser("blukaojin", STATUS, SetActivity.this);
			}
		});
	}

	/**
	 * Both rows open CommonHintDialog with different type codes (8 and 10); the user's choice
	 * comes back through getChoiceData.
	 */
	private void initEvent() {
		rlNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommonHintDialog dialog = new CommonHintDialog(SetActivity.this, R.style.dialog, 8);
				dialog.setPosition(0);
				dialog.setOnCheckedChanged(SetActivity.this);
				dialog.show();
			}
		});

		rlBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommonHintDialog dialog = new CommonHintDialog(SetActivity.this, R.style.dialog, 10);
				dialog.setPosition(0);
				dialog.setOnCheckedChanged(SetActivity.this);
				dialog.show();
			}
		});
	}

	protected void initData() {
		getCacheSize();
		// Falls back to the built-in hotline when the TELPHONE preference is empty; the result is
		// used both for display and for dialing.
		tel = PrefrenceUtils.getStringUser_(TELPHONE, this).equals("") ? "02800000000" : PrefrenceUtils.getStringUser_(TELPHONE, this);
		tvhotPhone.setText(tel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on each resume, so a change to the state preference made while another screen
		// was in front is reflected; "0" hides the exit row.
		if (PrefrenceUtils.getStringUser("state", this).equals("0")) {
			rel_exit.setVisibility(View.GONE);
		} else {
			rel_exit.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint({"NewApi", "NewApi"})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rel_synopsis:
				openActivity(SynopsisActivity.class);
				break;
			case R.id.rel_phone:
				showDialog("拨打电话", "客服热线:" + tel, 1);
				break;
			case R.id.rel_feedback:
				// Feedback needs a logged-in user; state "0" opens the login screen instead.
				if (PrefrenceUtils.getStringUser("state", this).equals("0")) {
					openActivity(Login_Activity.class);
				} else {
					openActivity(FeedbackActivity.class);
				}
				break;
			case R.id.rel_clean_cache:
				showDialog("清除缓存", "确定清除缓存吗？", 2);
				break;
			case R.id.rel_exit:
				showDialog("退出", "确定退出吗？", 3);
				break;
			case R.id.rel_versions:

				String timestamp = "" + System.currentTimeMillis();
				c2BHttpRequest.getKey("3", timestamp);
				PrefrenceUtils.getStringUser_("OPERID", this);
				// Request id 1; OnResponse compares the server version with this build's
				// versionCode.
				c2BHttpRequest.getHttpResponse("http://iccp.example/appcity/appCheckUpdate?typeId=11", 1);
				break;
			case R.id.del_phone:
				Intent intent4 = new Intent(SetActivity.this, ChangePhoneActivity.class);
				// Hands the current mobile number to the change-phone screen under the "phone"
				// extra.
				intent4.putExtra("phone", userPhone);
				startActivity(intent4);
				break;
			case R.id.pasWord:
				openActivity(SetPwdActivity.class);
				break;
		}
	}

	/**
	 * Only the positive button acts, passing index to dialogDisspose, which handles 1 to 3; the
	 * negative button just dismisses.
	 */
	public void showDialog(String title, String message, final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialogDisspose(index);
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * Bound to the main looper so the delayed logout runnable can update views and start
	 * activities.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	protected void dialogDisspose(int index) {
		switch (index) {
			case 1:
				// ACTION_CALL dials without the dialer confirmation step and needs the CALL_PHONE
				// permission to be granted.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ tel));
				startActivity(intent);
				break;
			case 2:
				clearCache();
				break;
			case 3:
				String logTime = PrefrenceUtils.getStringUser("logTime", this);
				// logTime must be a numeric millisecond timestamp; parseLong throws on an empty or
				// non-numeric value.
				long nowTime = Long.parseLong(logTime);
				long lastTime = System.currentTimeMillis();

				// More than 7 seconds since logTime logs out at once; otherwise a loading
				// indicator shows for 3 seconds first. Example: logTime 5 seconds ago gives 5000,
				// not above 7000, so the delayed path runs.
				if (lastTime - nowTime > 7000) {
					// Clears the session, finishes tracked activities, then opens the login
					// screen; the delayed branch repeats the same three steps in the same order.
					Util.exit(SetActivity.this);
					MyActivityManager.killAllActivity();
					openActivity(Login_Activity.class);
				} else {
					showLoading("退出中...");
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							dismissLoading();
							Util.exit(SetActivity.this);
							MyActivityManager.killAllActivity();
							openActivity(Login_Activity.class);
						}
					}, 3000);
				}

				break;
		}
	}

	/**
	 * Receives CacheThread results: what 101 carries the size as a Long in obj, and any other code
	 * leaves size at 0. The no-argument Handler binds to the thread building the activity, the
	 * main thread, so setText here runs on the UI thread. The size is stored as lastgetsize so
	 * getCacheSize can show it within the hour.
	 */
	Handler cachehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long size = 0;
			if (msg.what == 101) {
				size = (Long) msg.obj;
			} else if (msg.what == 102) {
			}

			SharedPreferences preferences = getSharedPreferences("cache",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("lastgetsize", size);
			editor.apply();
			tv_clean_cache.setText("清除缓存(" + DataCleanManager.getFormatSize(size)
					+ ")");
		}
	};

	/**
	 * Starts a clearing CacheThread (third argument true) at most once an hour, tracked by
	 * lastcleartime; within the hour it only shows the success toast. Example: a clear 30 minutes
	 * after the last finds 1,800,000 ms elapsed, under 3,600,000, so nothing is deleted.
	 */
	public void clearCache() {
		SharedPreferences preferences = getSharedPreferences("cache",
				Context.MODE_PRIVATE);
		long time = preferences.getLong("lastcleartime", 0);
		if (time == 0 || (System.currentTimeMillis() - time) > 60 * 60 * 1000) {
			SharedPreferences.Editor editor = preferences.edit();
			// The timestamp is written before the thread starts, so a second tap while it runs
			// takes the toast branch.
			editor.putLong("lastcleartime", System.currentTimeMillis());
			editor.apply();
			new CacheThread(this, cachehandler, true).start();
		} else {
			Toast.makeText(this, "成功清除缓存", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rescans (CacheThread with false) only if the last scan is over an hour old or never
	 * happened; otherwise it shows the lastgetsize value saved by cachehandler.
	 */
	public void getCacheSize() {
		SharedPreferences preferences = getSharedPreferences("cache",
				Context.MODE_PRIVATE);
		long time = preferences.getLong("lastgettime", 0);
		long size = preferences.getLong("lastgetsize", 0);
		if (time == 0 || (System.currentTimeMillis() - time) > 60 * 60 * 1000) {
			SharedPreferences.Editor editor = preferences.edit();
			// lastgettime marks when the scan started, not when it finished.
			editor.putLong("lastgettime", System.currentTimeMillis());
			editor.apply();
			new CacheThread(this, cachehandler, false).start();
		} else {
			tv_clean_cache.setText("清除缓存(" + DataCleanManager.getFormatSize(size)
					+ ")");
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		// A null result is ignored for every request id.
		if (result != null) {
			switch (reqId) {
				case 1:
					Log.e(SetActivity.class.getSimpleName(), JsonFormat.format(result));
					final NewUpdateApp rsAppUpdateListResultVO = DataPaser.json2Bean(result, NewUpdateApp.class);
					// Only code "200" is acted on; other codes or an unparsed body show nothing.
					if (rsAppUpdateListResultVO != null && rsAppUpdateListResultVO.getCode().equals("200")) {
						if (rsAppUpdateListResultVO.getData() != null) {
							String version = rsAppUpdateListResultVO.getData().getVersion();
							final int forceUpdate = rsAppUpdateListResultVO.getData().getForceUpdate();
							final String url = rsAppUpdateListResultVO.getData().getUrl();
							final String description = rsAppUpdateListResultVO.getData().getDescription();
							// The server version must be an integer string comparable to
							// versionCode; server 25 against installed 24 offers the update, 24 or
							// less shows the up-to-date toast.
							int VERSIONNUMBER = Integer.parseInt(version);
							if (getVersion(this.getApplicationContext()) < VERSIONNUMBER) {
								// forceUpdate 1 shows a non-cancelable dialog whose single button
								// starts the download; any other value adds a cancel button.
								if (forceUpdate == 1) { //强制更新
									new AlertDialog.Builder(this).setTitle("系统提示").setMessage(description).setNeutralButton("立即更新", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											//加权限
											Permission.SDPermissions(SetActivity.this);
											downLoadApk(url);
										}
									}).setCancelable(false).show();
								} else {
									new AlertDialog.Builder(this).setTitle("系统提示").setMessage(description).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											//加权限
											Permission.SDPermissions(SetActivity.this);
											downLoadApk(url);
										}
									}).setCancelable(false).show();
								}

							} else {
								Toast.makeText(this, "当前已是最新版本了", Toast.LENGTH_LONG).show();
							}

						} else {
							Toast.makeText(this, "当前已是最新版本了", Toast.LENGTH_LONG).show();
						}
					}
					break;
				case 2:
					NoDisturb noDisturb = DataPaser.json2Bean(result, NoDisturb.class);
					// Code 101 sets the switch from the first entry's STATUS, 204 turns it off,
					// and other codes leave it as is.
					if ("101".equals(noDisturb.getCode())) {
						if (noDisturb.getData().get(0).getSTATUS().equals("T"))
							sbDND.setOn(true);
						else
							sbDND.setOn(false);
					} else if ("204".equals(noDisturb.getCode())) {
						sbDND.setOn(false);
					}
					break;
				case 3:
					BaseModel _baseModel = DataPaser.json2Bean(result, BaseModel.class);
					// The toast reflects the switch's current position, not a value from the
					// reply.
					if ("101".equals(_baseModel.getCode())) {
						if (sbDND.isOn())
							Toast.makeText(SetActivity.this, "勿扰模式已开启", Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(SetActivity.this, "勿扰模式已关闭", Toast.LENGTH_SHORT).show();

					}
					break;
			}
		}
	}

	// 获取版本号
	private static int getVersion(Context context) {
		// Returns 0 if the package cannot be found, so any positive server version then counts as
		// newer.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void downLoadApk(String url) {
		// 存在SDcard
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Runs only when external storage is mounted, otherwise nothing happens and no message
			// shows; an old ivk.apk is deleted first so the new download takes that name.
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "ivk.apk");
			if (file.exists()) {
				file.delete();
			}
			Toast.makeText(this, "通知栏下载中", Toast.LENGTH_SHORT).show();
			DownloadUtils mDownloadUtils = new DownloadUtils(this);
			//下载apk， 传url
			mDownloadUtils.downloadAPK(url, "ivk.apk");
		}
	}


	/**
	 * Reads the OP_POST_NOTIFICATION constant and calls checkOpNoThrow by reflection, returning
	 * true only for MODE_ALLOWED; any reflection failure is logged and reported as false.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private boolean isNotificationEnabled(Context context) {

		String CHECK_OP_NO_THROW = "checkOpNoThrow";
		String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

		AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;

		Class appOpsClass = null;
		try {
			appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
					String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

			// The field is static, so the argument passed to get is ignored.
			int value = (int) opPostNotificationValue.get(Integer.class);
			return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * First of a chain of vendor permission screens: each one that fails to start falls through to
	 * the next, ending at the platform's app-details page.
	 */
	private void gotoMiuiPermission() {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter" + ".permissions.AppPermissionsEditorActivity");
		intent.setComponent(componentName);
		intent.putExtra("extra_pkgname", getPackageName());
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			gotoMeizuPermission();
		}
	}

	private void gotoMeizuPermission() {
		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The package name is written out literally here, while the other steps use
		// getPackageName().
		intent.putExtra("packageName", "com.norvalin.ijia");
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			gotoHuaweiPermission();
		}
	}

	private void gotoHuaweiPermission() {
		try {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager" + ".ui.MainActivity");
			intent.setComponent(comp);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// Last fallback: the platform app-details screen for this package, with
			// FLAG_ACTIVITY_NEW_TASK as in the step above.
			startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(
					Uri.fromParts("package", getPackageName(), null)));
		}
	}

	/**
	 * Called back by CommonHintDialog; position is not read, so every choice opens the
	 * permission-screen chain.
	 */
	@Override
	public void getChoiceData(int position) {
		gotoMiuiPermission();
	}
}
