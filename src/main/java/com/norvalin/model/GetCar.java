/*
 * Bean for one vehicle with brand ID and name, licence plate, frame and engine numbers, owner name
 * and phone, each with a plain getter and setter and no format checks.
 */
package com.norvalin.model;

/**
 * 车辆管理
 *
 */

public class GetCar {

    /**
     * As an int, an unset brand reads as 0 rather than null.
     */
    int brandId;              // 	品牌ID
    String brandName;         // 	品牌名称
    /**
     * Same field name as in CarVoList, which holds only the plate.
     */
    String licensePlateId;    //  车牌号
    String identifier;        //   	车架号
    String engineId;          //  发动机号
    String ownersName;      //  	姓名
    /**
     * Stored as entered; no phone-number check happens here.
     */
    String telephone;       //    	手机号

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLicensePlateId() {
        return licensePlateId;
    }

    public void setLicensePlateId(String licensePlateId) {
        this.licensePlateId = licensePlateId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getEngineId() {
        return engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public String getOwnersName() {
        return ownersName;
    }

    public void setOwnersName(String ownersName) {
        this.ownersName = ownersName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
