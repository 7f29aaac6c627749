/*
 * Holds one parking-space reservation record: a lot id and name, a plate number, lock and
 * permission flags, entry and exit times, and references to a Parkingspace and a ParkingRecord.
 * Each getter returns one field and each setter stores its argument with no checks or conversion,
 * so null, negative or zero values are kept as given. The fields are package-private, so code in
 * this package can also read and write them directly without going through the accessors.
 */
package com.norvalin.model;

/**
 * 车位预约信息实体类
 */
public class SmartParking {

    /**
     * Until a setter runs, int and long fields hold 0 and object fields hold null, so a 0 here can
     * mean either unset or an actual id of 0.
     */
    int     parkingLotId;               //车位预约信息，车位id
    String parkingLotName;           //车位名称
    String  auditReason;
    /**
     * The setter stores the reference it is given, so later changes to that Parkingspace object
     * show through getParkingSpace as well.
     */
    Parkingspace parkingSpace;
    ParkingRecord parkingRecord;
    String carImage;
    String licensePlateId;      //车牌号
    int lockStatus;                  //车位锁的开关状态
    int authenticate;               //车位预约的获取权限
    /**
     * Kept as a raw long with no unit conversion, and the class never compares it with outTime, so
     * nothing here requires an exit time later than the entry time.
     */
    long inTime;                    //进入时间
    long outTime;                   //退出时间
    int status;
    int id;
    int locked;  //是否锁定  车位地锁

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public Parkingspace getParkingSpace() {
        return parkingSpace;
    }

    public void setParkingSpace(Parkingspace parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public int getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(int parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getLicensePlateId() {
        return licensePlateId;
    }

    public void setLicensePlateId(String licensePlateId) {
        this.licensePlateId = licensePlateId;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public ParkingRecord getParkingRecord() {
        return parkingRecord;
    }

    public void setParkingRecord(ParkingRecord parkingRecord) {
        this.parkingRecord = parkingRecord;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }
}
