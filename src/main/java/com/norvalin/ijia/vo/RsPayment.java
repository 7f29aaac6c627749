/*
 * Holds the bill list; each bill has a state string and a double total, so summing totals such as
 * 0.1 and 0.2 gives 0.30000000000000004.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class RsPayment extends BaseModel {
    private List<Payment> data;

    public List<Payment> getData() {
        return data;
    }

    /**
     * A bill; BILLSTATE N is unpaid.
     */
    public static class Payment {
        private String BILLSTATE;
        private double BILLTOTAL;

        public String getBILLSTATE() {
            return BILLSTATE;
        }

        public double getBILLTOTAL() {
            return BILLTOTAL;
        }
    }
}
