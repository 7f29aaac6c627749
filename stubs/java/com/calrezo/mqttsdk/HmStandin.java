/* The memory behind the stand-in for the Heiman Zigbee gateway SDK (HmAgent talks to the gateways, HmHttpManage to
 * the vendor's cloud): the gateways with their settings, arming timers and Zigbee devices (settings, readings and
 * alarm history), the cloud's ids and subscriptions, and the devices waiting nearby in pairing mode. Seeded from the
 * JSON file named by the System property standin.hm.data (same shape as DEFAULT), else from DEFAULT; seeded afresh
 * for each new Application (each run or test). Reports reach the app as broadcasts carrying JSON in extra "DATA". */
package com.calrezo.mqttsdk;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class HmStandin {

    static final String GATEWAY_INFO =
            "{'armtype':0,'alarmlevel':0,'soundlevel':0,'gwlightonoff':0,'gwlightlevel':0,'betimer':0}";

    // gateway C89346000001 (cloud id 1001) with one device of each kind the screens handle, a water sensor waiting
    static final String DEFAULT = "{'gateways':[{'id':1001,'mac':'C89346000001','name':'智能网关','subscribed':true,"
            + "'info':" + GATEWAY_INFO + ",'subs':["
            + "{'id':2001,'mac':'00124B0001A2B301','index':1,'type':2,'name':'客厅开关','state':{'onoff1':0}},"
            + "{'id':2002,'mac':'00124B0001A2B302','index':2,'type':21,'name':'温湿度','state':{'temp':'23.5','hump':'45'}},"
            + "{'id':2003,'mac':'00124B0001A2B303','index':3,'type':17,'name':'门磁','alarms':["
            + "{'point':'{\"OP\":1}','createTime':'2024-05-01 08:30:00'},"
            + "{'point':'{\"OP\":0}','createTime':'2024-05-01 08:31:00'}]},"
            + "{'id':2004,'mac':'00124B0001A2B304','index':4,'type':69,'name':'窗帘','state':{'onoff':2}},"
            + "{'id':2005,'mac':'00124B0001A2B305','index':5,'type':68,'name':'插座','state':{'onoff':0}},"
            + "{'id':2006,'mac':'00124B0001A2B306','index':6,'type':1,'name':'彩灯',"
            + "'state':{'onoff':0,'colorR':255,'colorG':255,'colorB':255,'brightness':100}},"
            + "{'id':2007,'mac':'00124B0001A2B307','index':7,'type':50,'name':'遥控器'}]}],"
            + "'joinable':[{'mac':'00124B0001A2B308','type':18,'name':'水浸'}]}";

    public static class Data {
        public List<Gateway> gateways = new ArrayList<Gateway>();
        public List<Sub> joinable = new ArrayList<Sub>();
        public List<String> pushTokens = new ArrayList<String>();
        public String accessToken;
    }

    public static class Gateway {
        public int id;
        public String mac, name;
        public boolean subscribed;
        public JsonObject info = new JsonObject();
        public JsonObject timers = new JsonObject();
        public List<Sub> subs = new ArrayList<Sub>();
        transient boolean connected, pairing;
    }

    public static class Sub {
        public int id, index, type;
        public String mac, name;
        public boolean online = true;
        public JsonObject state = new JsonObject();
        public List<Alarm> alarms = new ArrayList<Alarm>();
    }

    public static class Alarm {
        public String point, createTime;

        Alarm() {
        }

        Alarm(String point) {
            this.point = point;
            this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    public static final Gson GSON = new Gson();
    private static Data data;
    private static Application seededFor;
    private static String seededFrom;

    public static synchronized Data data() {
        Application app = ActivityThread.currentApplication();
        String file = System.getProperty("standin.hm.data");
        if (data == null || app != seededFor || (file == null ? seededFrom != null : !file.equals(seededFrom))) {
            if (file == null) {
                data = GSON.fromJson(DEFAULT, Data.class);
            } else {
                try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                    data = GSON.fromJson(in, Data.class);
                } catch (IOException e) {
                    throw new IllegalStateException("standin.hm.data: " + e.getMessage(), e);
                }
            }
            seededFor = app;
            seededFrom = file;
        }
        return data;
    }

    public static Gateway gateway(String mac) {
        for (Gateway g : data().gateways) {
            if (g.mac.equalsIgnoreCase(mac)) return g;
        }
        return null;
    }

    static int nextId() {
        int max = 0;
        for (Gateway g : data().gateways) {
            max = Math.max(max, g.id);
            for (Sub s : g.subs) max = Math.max(max, s.id);
        }
        return max + 1;
    }

    public static Gateway newGateway(String mac, String name) {
        Gateway g = new Gateway();
        g.id = nextId();
        g.mac = mac;
        g.name = name;
        g.info = GSON.fromJson(GATEWAY_INFO, JsonObject.class);
        data().gateways.add(g);
        return g;
    }

    // copies the fields a setting sets (those not left at -1) into the device's state
    static void merge(JsonObject state, Object setting) {
        for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(setting).getAsJsonObject().entrySet()) {
            if (!new JsonPrimitive(-1).equals(e.getValue())) state.add(e.getKey(), e.getValue());
        }
    }

    public static JsonObject entry(Gateway g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("mac", g.mac);
        o.addProperty("subscribed", g.subscribed);
        return o;
    }

    public static JsonObject entry(Sub s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("mac", s.mac);
        o.addProperty("subIndex", s.index);
        o.addProperty("productId", s.type);
        o.addProperty("isOnline", s.online);
        return o;
    }

    public static void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    static void broadcast(String action, JsonElement data) {
        Application app = ActivityThread.currentApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("DATA", data.toString()));
    }
}
