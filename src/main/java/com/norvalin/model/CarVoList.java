/*
 * Serializable holder for one licence plate string, null until set.
 */
package com.norvalin.model;

import java.io.Serializable;

public class CarVoList implements Serializable {

    String licensePlateId;   // 	车牌号

    public String getLicensePlateId() {
        return licensePlateId;
    }

    public void setLicensePlateId(String licensePlateId) {
        this.licensePlateId = licensePlateId;
    }
}
