/*
 * Holds a list of entries each carrying one CITY string, with code and msg from BaseModel.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class ReCityVO extends BaseModel {
    private List<CityVO> data;

    public List<CityVO> getData() {
        return data;
    }

    public static class CityVO {
        private String CITY;

        public String getCITY() {
            return CITY;
        }
    }
}
