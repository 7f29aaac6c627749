/* Stand-in for the Heiman Zigbee gateway SDK's HmAgent (its MQTT link to the gateways): each command goes to the
 * gateway kept in memory by HmStandin, which must be connected (connectDevice) and not removed. The code comes back
 * through the HmPublishListener (0 done, -1 refused or unreachable), and what the gateway reports back comes as the
 * broadcasts the screens register for: "gateway-info" (HmGatewayInfo), "sub-ss-base" (HmSSBase), "onoff-setting"
 * (HmOnoff), "rgb-setting" (HmRgb), "eplug-setting" (HmEPlug), "device-info" (a device that joined while pairing
 * was open; it joins a second after). */
package com.calrezo.mqttsdk;

import com.calrezo.mqttsdk.listtner.HmConnectDevice;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmCurtainController;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmDeviceType;
import com.calrezo.mqttsdk.modle.HmEPlug;
import com.calrezo.mqttsdk.modle.HmGatewayInfo;
import com.calrezo.mqttsdk.modle.HmOnoff;
import com.calrezo.mqttsdk.modle.HmRgb;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmTimer;

public class HmAgent {
    private static final int OK = 0, FAILED = -1;
    private static HmAgent instance;

    public static synchronized HmAgent getInstance() {
        if (instance == null) instance = new HmAgent();
        return instance;
    }

    private interface Command {
        int run(HmStandin.Gateway gateway);
    }

    private static void publish(final HmDevice device, final HmPublishListener listener, final Command command) {
        HmStandin.post(new Runnable() {
            @Override
            public void run() {
                HmStandin.Gateway g = device == null ? null : HmStandin.gateway(device.getDeviceMac());
                int code = g == null || !g.connected ? FAILED : command.run(g);
                if (listener != null) listener.onPulishData(device, code);
            }
        }, 0);
    }

    private static HmStandin.Sub sub(HmStandin.Gateway g, HmSubDevice device) {
        if (device == null) return null;
        for (HmStandin.Sub s : g.subs) {
            boolean sameMac = device.getDeviceMac() == null || s.mac.equalsIgnoreCase(device.getDeviceMac());
            if (s.index == device.getIndex() && sameMac) return s;
        }
        return null;
    }

    // the setting a device type takes, and the broadcast its report goes out as (the curtain's none)
    private static Class<?> settingOf(int type) {
        switch (HmDeviceType.valueOf(type)) {
            case DEVICE_ZIGBEE_ONE_ONOFF: return HmOnoff.class;
            case DEVICE_ZIGBEE_RGB: return HmRgb.class;
            case DEVICE_ZIGBEE_METRTING_PLUGIN: return HmEPlug.class;
            case DEVICE_ZIGBEE_CURTAIN_CONTROLLER: return HmCurtainController.class;
            default: return null;
        }
    }

    private static void report(HmStandin.Sub s) {
        Class<?> setting = settingOf(s.type);
        String action = setting == HmOnoff.class ? "onoff-setting" : setting == HmRgb.class ? "rgb-setting"
                : setting == HmEPlug.class ? "eplug-setting" : null;
        if (action != null) HmStandin.broadcast(action, s.state);
    }

    public void initDevice(HmDevice device) {
        HmDeviceManage.getInstance().addDevice(device);
    }

    public void connectDevice(final HmDevice device, final HmConnectDevice callback) {
        HmStandin.post(new Runnable() {
            @Override
            public void run() {
                HmStandin.Gateway g = device == null ? null : HmStandin.gateway(device.getDeviceMac());
                if (g != null) g.connected = true;
                callback.onConnectDevice(device, g == null ? FAILED : OK);
                if (g != null) HmStandin.broadcast("gateway-info", g.info);
            }
        }, 0);
    }

    public void removeDevice(String mac) {
        HmStandin.Gateway g = HmStandin.gateway(mac);
        if (g != null) g.connected = false;
    }

    public void getData(HmDevice device, final HmComOID oid, HmPublishListener listener) {
        publish(device, listener, new Command() {
            @Override
            public int run(HmStandin.Gateway g) {
                if (oid == HmComOID.GW_GET_BASIC) HmStandin.broadcast("gateway-info", g.info);
                return oid == HmComOID.GW_GET_BASIC || oid == HmComOID.GW_GET_AES_KEY ? OK : FAILED;
            }
        });
    }

    public void getData(HmDevice device, final HmSubDevice subDevice, final HmComOID oid, HmPublishListener listener) {
        publish(device, listener, new Command() {
            @Override
            public int run(HmStandin.Gateway g) {
                HmStandin.Sub s = sub(g, subDevice);
                if (s == null) return FAILED;
                if (oid == HmComOID.GW_GET_SUB_SS && s.type == HmDeviceType.DEVICE_ZIGBEE_THP.getValue()) {
                    HmStandin.broadcast("sub-ss-base", s.state);
                    return OK;
                }
                if (oid == HmComOID.GW_GET_SUB_SE && settingOf(s.type) != null) {
                    report(s);
                    return OK;
                }
                return FAILED;
            }
        });
    }

    public void setSubsetting(HmDevice device, final HmSubDevice subDevice, final Object setting,
                              HmPublishListener listener) {
        publish(device, listener, new Command() {
            @Override
            public int run(HmStandin.Gateway g) {
                HmStandin.Sub s = sub(g, subDevice);
                if (s == null || setting == null || setting.getClass() != settingOf(s.type)) return FAILED;
                HmStandin.merge(s.state, setting);
                report(s);
                return OK;
            }
        });
    }

    public void setGwInfo(HmDevice device, final HmGatewayInfo info, HmPublishListener listener) {
        publish(device, listener, new Command() {
            @Override
            public int run(HmStandin.Gateway g) {
                HmStandin.merge(g.info, info);
                HmStandin.broadcast("gateway-info", g.info);
                // the arming switch's history records each change of arming type
                for (HmStandin.Sub s : g.subs) {
                    if (s.type == HmDeviceType.DEVICE_ZIGBEE_SW.getValue() && info.getArmtype() >= 0) {
                        s.alarms.add(new HmStandin.Alarm("{\"OP\":" + info.getArmtype() + "}"));
                    }
                }
                return OK;
            }
        });
    }

    public void setAlarmTimer(HmDevice device, final int model, final HmTimer timer, HmPublishListener listener) {
        publish(device, listener, new Command() {
            @Override
            public int run(HmStandin.Gateway g) {
                if (model < 0 || model > 2 || timer == null) return FAILED;
                g.timers.add(String.valueOf(model), HmStandin.GSON.toJsonTree(timer));
                return OK;
            }
        });
    }

    public void addSubDevice(HmDevice device, final boolean open, HmPublishListener listener) {
        publish(device, listener, new Command() {
            @Override
            public int run(final HmStandin.Gateway g) {
                g.pairing = open;
                if (open) {
                    HmStandin.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!g.pairing || HmStandin.data().joinable.isEmpty()) return;
                            HmStandin.Sub s = HmStandin.data().joinable.remove(0);
                            s.id = HmStandin.nextId();
                            s.index = 1;
                            for (HmStandin.Sub other : g.subs) s.index = Math.max(s.index, other.index + 1);
                            g.subs.add(s);
                            HmStandin.broadcast("device-info", HmStandin.entry(s));
                        }
                    }, 1000);
                }
                return OK;
            }
        });
    }

    public void deleteSubDevice(HmDevice device, final HmSubDevice subDevice, HmPublishListener listener) {
        publish(device, listener, new Command() {
            @Override
            public int run(HmStandin.Gateway g) {
                HmStandin.Sub s = sub(g, subDevice);
                return s != null && g.subs.remove(s) ? OK : FAILED;
            }
        });
    }
}
