/*
 * Wraps a BaseModel reply together with its list of SmartControl devices.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class RsSmartControlList extends BaseModel {
    private List<SmartControl> data;

    public List<SmartControl> getData() {
        return data;
    }
}
