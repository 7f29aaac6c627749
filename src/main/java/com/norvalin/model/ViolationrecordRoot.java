package com.norvalin.model;

import java.io.Serializable;

/**
 * The violation query reply (its status and msg the caller reads from the raw JSON).
 */
public class ViolationrecordRoot implements Serializable {
    ViolationrecordResult result;

    public ViolationrecordResult getResult() {
        return result;
    }
}
