package com.norvalin.ijia.adapter;

import android.content.Context;

import com.norvalin.ijia.vo.SmartControl;
import com.norvalin.ijia.vo.SmartQuyu;

import java.util.List;

/** The indoor unit's devices with their state: on/off for switches and lamps, readings for the
 *  thermo-hygrometer, the battery for sensors. */
public class SmartControlAdapter extends RowAdapter<SmartControl> {
    private SmartQuyu deviceInfo;

    public SmartControlAdapter(Context context, List<SmartControl> list) {
        super(context, list);
    }

    /** The scene being shown, or null for all devices. */
    public void setDeviceInfo(SmartQuyu deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceInfos(List<SmartControl> list) {
        setList(list);
    }

    @Override
    protected String name(int position) {
        return getItem(position).getDEVICENAME();
    }

    @Override
    protected String state(int position) {
        SmartControl c = getItem(position);
        switch (c.getTYPE()) {
            case "A":
            case "A1":
            case "A2":
            case "A3":
            case "H1":
                return "1".equals(c.getDEVICESTATE()) ? "开" : "关";
            case "C":
                return c.getTEP() + "℃ " + c.getHUMIDITY() + "%";
            default:
                return "电量:" + c.getBATTERY();
        }
    }
}
