/* Stand-in for the Heiman Zigbee gateway SDK's HmHttpManage (the vendor cloud's HTTP API): the cloud's records are
 * the gateways and devices HmStandin keeps in memory, so nothing is sent. Each call answers as OkGo does: onStart at
 * once, then on the main thread the JSON reply goes through the callback's convertResponse into onSuccess, or a
 * refused request into onError, then onFinish. Replies: gateways {"id","name","mac","subscribed"}, the device list
 * {"count","list":[{"id","name","mac","subIndex","productId","isOnline"}]}, alarms {"count","list":[{"point",
 * "createTime"}]}. */
package com.calrezo.mqttsdk.http;

import com.calrezo.mqttsdk.HmStandin;
import com.calrezo.mqttsdk.modle.HelpBean;
import com.calrezo.mqttsdk.modle.HmGetAlarm;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class HmHttpManage {
    private static HmHttpManage instance;

    public static synchronized HmHttpManage getInstance() {
        if (instance == null) instance = new HmHttpManage();
        return instance;
    }

    public static void setAccessToken(String token) {
        HmStandin.data().accessToken = token;
    }

    private interface Reply {
        JsonElement run(); // throws IllegalStateException when the cloud refuses
    }

    private static <T> void answer(final String path, final Callback<T> callback, final Reply reply) {
        // onStart gets null here, unlike OkGo, which passes the Request about to be sent, so a
        // callback that reads or changes that request before sending finds nothing to work on.
        callback.onStart(null);
        HmStandin.post(new Runnable() {
            @Override
            public void run() {
                JsonElement body;
                try {
                    body = reply.run();
                } catch (IllegalStateException e) {
                    callback.onError(Response.<T>error(e, raw(path, 400, e.getMessage(), "{}")));
                    callback.onFinish();
                    return;
                }
                okhttp3.Response raw = raw(path, 200, "OK", body.toString());
                T result;
                try {
                    result = callback.convertResponse(raw);
                } catch (Throwable e) {
                    callback.onError(Response.<T>error(e, raw));
                    callback.onFinish();
                    return;
                }
                callback.onSuccess(Response.success(result, raw));
                callback.onFinish();
            }
        }, 0);
    }

    private static okhttp3.Response raw(String path, int code, String message, String json) {
        return new okhttp3.Response.Builder().request(new Request.Builder().url("http://127.0.0.1/hm/" + path).build())
                .protocol(Protocol.HTTP_1_1).code(code).message(message)
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
    }

    private static HmStandin.Gateway gateway(int id) {
        for (HmStandin.Gateway g : HmStandin.data().gateways) {
            if (g.id == id) return g;
        }
        throw new IllegalStateException("设备不存在");
    }

    private static JsonObject page(List<JsonObject> items, int offset, int limit) {
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, offset); i < items.size() && i < offset + limit; i++) list.add(items.get(i));
        o.add("list", list);
        return o;
    }

    private static int number(String s, int empty) {
        return s == null || s.isEmpty() ? empty : Integer.parseInt(s);
    }

    public <T> void onRegisterDevice(final String pid, final String mac, String hardVersion, String softVersion,
                                     final String name, Callback<T> callback) {
        answer("registerDevice", callback, new Reply() {
            @Override
            public JsonElement run() {
                if (mac == null || mac.isEmpty()) throw new IllegalStateException("MAC不能为空");
                HmStandin.Gateway g = HmStandin.gateway(mac);
                if (g == null) g = HmStandin.newGateway(mac, name);
                JsonObject o = HmStandin.entry(g);
                o.addProperty("pid", pid);
                return o;
            }
        });
    }

    public <T> void onSubscribeDevice(final int id, Callback<T> callback) {
        answer("subscribeDevice", callback, new Reply() {
            @Override
            public JsonElement run() {
                HmStandin.Gateway g = gateway(id);
                g.subscribed = true;
                return HmStandin.entry(g);
            }
        });
    }

    public <T> void onUnSubscribeDevice(final int id, Callback<T> callback) {
        answer("unSubscribeDevice", callback, new Reply() {
            @Override
            public JsonElement run() {
                HmStandin.Gateway g = gateway(id);
                g.subscribed = false;
                return HmStandin.entry(g);
            }
        });
    }

    public <T> void onChangeDevice(final String name, final int id, Callback<T> callback) {
        answer("changeDevice", callback, new Reply() {
            @Override
            public JsonElement run() {
                HmStandin.Gateway g = gateway(id);
                g.name = name;
                return HmStandin.entry(g);
            }
        });
    }

    public <T> void onChangeSubDevice(final String name, final int gatewayId, final HmSubDevice device,
                                      Callback<T> callback) {
        answer("changeSubDevice", callback, new Reply() {
            @Override
            public JsonElement run() {
                HmStandin.Gateway g = gateway(gatewayId);
                for (HmStandin.Sub s : g.subs) {
                    if (device != null && s.index == device.getIndex()) {
                        s.name = name;
                        return HmStandin.entry(s);
                    }
                }
                throw new IllegalStateException("子设备不存在");
            }
        });
    }

    public <T> void getSubDevices(final int id, final String offset, final String limit, Callback<T> callback) {
        answer("getSubDevices", callback, new Reply() {
            @Override
            public JsonElement run() {
                HmStandin.Gateway g = gateway(id);
                if (!g.subscribed) throw new IllegalStateException("设备未订阅");
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (HmStandin.Sub s : g.subs) items.add(HmStandin.entry(s));
                return page(items, number(offset, 0), number(limit, Integer.MAX_VALUE));
            }
        });
    }

    public <T> void getAlarmList(final HmGetAlarm query, Callback<T> callback) {
        answer("getAlarmList", callback, new Reply() {
            @Override
            public JsonElement run() {
                List<JsonObject> items = new ArrayList<JsonObject>();
                String id = query.getCustom() == null ? null : query.getCustom().getDeviceId();
                for (HmStandin.Gateway g : HmStandin.data().gateways) {
                    for (HmStandin.Sub s : g.subs) {
                        if (!String.valueOf(s.id).equals(id)) continue;
                        for (HmStandin.Alarm a : s.alarms) items.add(HmStandin.GSON.toJsonTree(a).getAsJsonObject());
                    }
                }
                if (query.isDesc()) Collections.reverse(items);
                HelpBean help = query.getHelp();
                return page(items, help == null ? 0 : number(help.getOffset(), 0),
                        help == null ? Integer.MAX_VALUE : number(help.getLimit(), Integer.MAX_VALUE));
            }
        });
    }

    public <T> void onRegisterXG(String appType, final String token, Callback<T> callback) {
        answer("registerXG", callback, new Reply() {
            @Override
            public JsonElement run() {
                if (token == null || token.isEmpty()) throw new IllegalStateException("token不能为空");
                if (!HmStandin.data().pushTokens.contains(token)) HmStandin.data().pushTokens.add(token);
                JsonObject o = new JsonObject();
                o.addProperty("token", token);
                return o;
            }
        });
    }
}
