/*
 * Bean of four String properties for a list entry (ID, name, station and image), each null until
 * its setter runs.
 */
package com.norvalin.model;

/**
 * 活动-在线活动-活动列表-列表
 */

public class PartyOnlineList {

    /**
     * PartyOnlineNext has these same four fields and adds sex, region and telephone.
     */
    String atelierId;      //屋id
    String atelierName;    //屋名字
    String atelierStation; //职位
    String atelierImage;   //屋头像

    public String getAtelierId() {
        return atelierId;
    }

    public void setAtelierId(String atelierId) {
        this.atelierId = atelierId;
    }

    public String getAtelierName() {
        return atelierName;
    }

    public void setAtelierName(String atelierName) {
        this.atelierName = atelierName;
    }

    public String getAtelierStation() {
        return atelierStation;
    }

    public void setAtelierStation(String atelierStation) {
        this.atelierStation = atelierStation;
    }

    public String getAtelierImage() {
        return atelierImage;
    }

    public void setAtelierImage(String atelierImage) {
        this.atelierImage = atelierImage;
    }
}
