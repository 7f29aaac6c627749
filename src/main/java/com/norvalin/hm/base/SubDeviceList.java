/*
 * Holds a gateway's sub-device count and list, with one ListBean per sub-device. Nothing here
 * assigns the fields, so they keep Java defaults (0, null, false) unless filled from outside.
 * count is its own field and is not computed from the list's size.
 */
package com.norvalin.hm.base;

import java.util.List;

/**
 * The sub-devices of a gateway.
 */
public class SubDeviceList {
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String name;
        private String mac;
        private int subIndex;
        private int productId;
        private boolean isOnline;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMac() {
            return mac;
        }

        public int getSubIndex() {
            return subIndex;
        }

        public int getProductId() {
            return productId;
        }

        public boolean isIsOnline() {
            return isOnline;
        }
    }
}
