package com.norvalin.ijia.vo;

import java.util.List;

public class RsFeedBackVO extends BaseModel {
    private List<FeedBack> data;

    public List<FeedBack> getData() {
        return data;
    }

    public static class FeedBack {
    }
}
