/*
 * Serializable pair of one SmartQuyuMaster and a list of SmartControl entries, stored and returned
 * as given.
 */
package com.norvalin.ijia.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartQuyu implements Serializable {
    private SmartQuyuMaster master;
    /**
     * Typed as ArrayList rather than List, so setDetail accepts only ArrayList instances.
     */
    private ArrayList<SmartControl> detail;

    public void setMaster(SmartQuyuMaster master) {
        this.master = master;
    }

    public SmartQuyuMaster getMaster() {
        return master;
    }

    public void setDetail(ArrayList<SmartControl> detail) {
        this.detail = detail;
    }

    public ArrayList<SmartControl> getDetail() {
        return detail;
    }
}
