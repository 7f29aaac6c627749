/*
 * Bean of seven String properties that describes an entry in more detail than PartyOnlineList,
 * with the same ID, name, station and image plus sex, region and telephone. The two classes share
 * no base type, so values must be copied between them field by field.
 */
package com.norvalin.model;

/**
 * 活动-在线活动-活动列表-列表
 */

public class PartyOnlineNext {

    String atelierId;       //屋id
    String atelierName;     //屋名字
    String atelierStation;  //职位
    /**
     * A free String; no fixed set of values is enforced.
     */
    String atelierSex;      //性别
    String atelierImage;    //屋头像
    /**
     * Held as a single String with no split into parts.
     */
    String atelierNation;    //所在地区
    /**
     * Stored as given; no format check happens here.
     */
    String atelierTelephone; //屋电话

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

    public String getAtelierTelephone() {
        return atelierTelephone;
    }

    public void setAtelierTelephone(String atelierTelephone) {
        this.atelierTelephone = atelierTelephone;
    }

    public String getAtelierImage() {
        return atelierImage;
    }

    public void setAtelierImage(String atelierImage) {
        this.atelierImage = atelierImage;
    }

    public String getAtelierSex() {
        return atelierSex;
    }

    public void setAtelierSex(String atelierSex) {
        this.atelierSex = atelierSex;
    }

    public String getAtelierNation() {
        return atelierNation;
    }

    public void setAtelierNation(String atelierNation) {
        this.atelierNation = atelierNation;
    }
}
