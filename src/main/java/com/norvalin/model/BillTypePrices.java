/*
 * Serializable pricing tier for a bill item: one price with the floor and ceiling of the range it
 * covers, all floats that default to 0.
 */
package com.norvalin.model;

import java.io.Serializable;

public class BillTypePrices implements Serializable{
    float price;             //对应的平峰谷价
    /**
     * Nothing here checks that the floor is at or below the ceiling.
     */
    float priceIntervalCeil; //区间值上限
    float priceIntervalFloor;//区间值下限

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPriceIntervalCeil() {
        return priceIntervalCeil;
    }

    public void setPriceIntervalCeil(float priceIntervalCeil) {
        this.priceIntervalCeil = priceIntervalCeil;
    }

    public float getPriceIntervalFloor() {
        return priceIntervalFloor;
    }

    public void setPriceIntervalFloor(float priceIntervalFloor) {
        this.priceIntervalFloor = priceIntervalFloor;
    }
}
