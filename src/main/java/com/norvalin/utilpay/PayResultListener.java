package com.norvalin.utilpay;

/**
 * A payment screen's answer to how a payment ended.
 */
public interface PayResultListener {

    void onPaySuccess();

    void onPayError();

    void onPayCancel();
}
