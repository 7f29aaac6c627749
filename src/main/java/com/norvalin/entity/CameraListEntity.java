/*
 * Parsed shape of the camera-list response. The base envelope holds a data object, and its records
 * group channels under a named entry. Apart from the channel name, no field has a setter, so
 * values come only from the parsed response.
 */
package com.norvalin.entity;

import java.util.List;

/**
 * The cameras of the community: data is {records:[{name, channelList:[..]}]}; a channel's status is ON when online.
 */
public class CameraListEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays null when the response has no records key, so check it before iterating.
         */
        List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            String name;
            List<ChannelListBean> channelList;

            public String getName() {
                return name;
            }

            /**
             * Null when a record has no channelList key.
             */
            public List<ChannelListBean> getChannelList() {
                return channelList;
            }

            public static class ChannelListBean {
                String channelId;
                String name;
                String status;
                String snapURL;

                public String getChannelId() {
                    return channelId;
                }

                public String getName() {
                    return name;
                }

                /**
                 * The only setter here, used to replace a channel's display name after parsing.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                public String getStatus() {
                    return status;
                }

                public String getSnapURL() {
                    return snapURL;
                }
            }
        }
    }
}
