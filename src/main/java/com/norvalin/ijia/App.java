package com.norvalin.ijia;

import android.app.Application;

import com.calrezo.hmapisdkv1.data.HmAgent;
import com.greenDao.db.DaoMaster;
import com.greenDao.db.DaoSession;
import com.norvalin.util.PrefrenceUtils;
import com.videogo.openapi.EZOpenSDK;
import com.yzxIM.IMManager;

/**
 * The application: opens the greenDAO session, starts the camera SDK and the Wi-Fi gateway SDK (whose logger the
 * smart-link screens use), and holds the screen size the main screen measures.
 */
public class App extends Application {

    public static int screenWidth;
    public static int screenHeight;
    private static App instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "norvalin.db").getWritableDb()).newSession();
        EZOpenSDK.initLib(this, "YOUR_EZ_APP_KEY");
        HmAgent.getInstance().init(this, PrefrenceUtils.getStringUser("MOBILE", this),
                PrefrenceUtils.getStringUser("userId", this));
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    public static IMManager getImManager() {
        return IMManager.getInstance(instance);
    }
}
