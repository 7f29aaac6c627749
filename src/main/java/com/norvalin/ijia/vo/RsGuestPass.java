package com.norvalin.ijia.vo;

import java.util.List;

public class RsGuestPass extends BaseModel {
    private List<GuestPass> data;

    public List<GuestPass> getData() {
        return data;
    }

    public static class GuestPass {
        private String STATUE;

        public String getSTATUE() {
            return STATUE;
        }
    }
}
