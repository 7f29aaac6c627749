/*
 * Bean holding a single province name string, null until set.
 */
package com.norvalin.model;

public class Province {
    String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
