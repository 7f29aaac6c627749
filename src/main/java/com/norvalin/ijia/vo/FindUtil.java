/*
 * Wraps one Unit holding a mobile number string, with code and msg from BaseModel; unit is null
 * until filled.
 */
package com.norvalin.ijia.vo;

public class FindUtil extends BaseModel {
    private Unit unit;

    public Unit getUnit() {
        return unit;
    }

    public static class Unit {
        private String callOrderMobile;

        public String getCallOrderMobile() {
            return callOrderMobile;
        }
    }
}
