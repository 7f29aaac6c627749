/*
 * Holds a list of HouseLease offers with the inherited code and msg.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class RsHouseLease extends BaseModel {
    private List<HouseLease> data;

    public List<HouseLease> getData() {
        return data;
    }
}
