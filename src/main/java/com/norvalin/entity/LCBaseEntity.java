/*
 * Holds one LCResult under result. Unlike most wrappers here, it does not extend BaseEntity and
 * has no data field.
 */
package com.norvalin.entity;

import com.norvalin.model.LCResult;

public class LCBaseEntity {
    LCResult result;

    public LCResult getResult() {
        return result;
    }

    public void setResult(LCResult result) {
        this.result = result;
    }
}
