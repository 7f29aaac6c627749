package com.norvalin.util;

import com.greenDao.db.UserInfo;
import com.norvalin.ijia.App;

import java.util.List;

/**
 * The record of what the user opened (a screen's name or a service's url), kept until it is reported.
 */
public class GreenDaoUtil {

    public static void insert(App app, String operate) {
        String userId = PrefrenceUtils.getStringUser("userId", app);
        app.getDaoSession().getUserInfoDao().insert(new UserInfo(null, userId, operate, System.currentTimeMillis()));
    }

    public static List<UserInfo> query(App app) {
        return app.getDaoSession().getUserInfoDao().loadAll();
    }

    public static void delete(App app) {
        app.getDaoSession().getUserInfoDao().deleteAll();
    }
}
