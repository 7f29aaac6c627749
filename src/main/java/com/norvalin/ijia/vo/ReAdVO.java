/*
 * Holds a list of entries each carrying one picture URL string, plus the inherited code and msg.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class ReAdVO extends BaseModel {
    private List<AdVO> data;

    public List<AdVO> getData() {
        return data;
    }

    public static class AdVO {
        private String PICURL;

        public String getPICURL() {
            return PICURL;
        }
    }
}
