/*
 * Serializable bill record holding an ID, a creation time, a total price and a list of
 * BillDetailList items, each with a plain getter and setter.
 */
package com.norvalin.model;

import java.io.Serializable;
import java.util.List;

public class BillData implements Serializable {

    String billId;
    /**
     * A count of milliseconds held as a long, which stays 0 when never set.
     */
    long billCreateTime;  //以毫秒为单位的时间
    float billPrice;      //帐单
    /**
     * Null until setBillItemList is called; the getter returns that same list.
     */
    List<BillDetailList> billItemList; //元素对象

    public List<BillDetailList> getBillItemList() {
        return billItemList;
    }

    public void setBillItemList(List<BillDetailList> billItemList) {
        this.billItemList = billItemList;
    }

    public long getBillCreateTime() {
        return billCreateTime;
    }

    public void setBillCreateTime(long billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public float getBillPrice() {
        return billPrice;
    }

    public void setBillPrice(float billPrice) {
        this.billPrice = billPrice;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
