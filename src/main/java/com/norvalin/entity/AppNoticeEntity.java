package com.norvalin.entity;

import com.norvalin.model.AppNotice;
import java.util.List;

/**
 * Notices of the city platform: data is {list:[..]}.
 */
public class AppNoticeEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        List<AppNotice> list;

        public List<AppNotice> getList() {
            return list;
        }
    }
}
