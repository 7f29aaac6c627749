package com.norvalin.model;

/**
 * A payment for a parking space; paymentMode 1 Alipay, 2 WeChat, 3 card, 4 cash.
 */
public class SpacePayRecord {
    String id;
    String title;
    int paymentMode;
    long paymentTime;
    double totalPrice;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
