/*
 * Serializable line item of a bill: a cycle label, a name, a quantity, a price and a list of
 * BillTypePrices tiers; BillData holds a list of these.
 */
package com.norvalin.model;

import java.io.Serializable;
import java.util.List;

public class BillDetailList implements Serializable {

    String chargingCycle; //周期
    String itemName;      //账单名
    /**
     * Both float amounts default to 0 when never set.
     */
    float itemNumber;     //用量
    float itemPrice;      //费用
    /**
     * Each entry gives a price along with the floor and ceiling of its range; the list stays null
     * until setTypePrices is called.
     */
    List<BillTypePrices> typePrices; //峰值列表

    public List<BillTypePrices> getTypePrices() {
        return typePrices;
    }

    public void setTypePrices(List<BillTypePrices> typePrices) {
        this.typePrices = typePrices;
    }

    public String getChargingCycle() {
        return chargingCycle;
    }

    public void setChargingCycle(String chargingCycle) {
        this.chargingCycle = chargingCycle;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public float getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(float itemNumber) {
        this.itemNumber = itemNumber;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }
}
