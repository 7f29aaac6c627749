/* Stand-in for the Heiman cloud SDK's HmAlarmList: one page of a sub-device's alarm history; each record's point is
 * JSON such as {"OP":1}. */
package com.calrezo.mqttsdk.modle;

import java.util.List;

public class HmAlarmList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String point;
        private String createTime;

        public String getPoint() {
            return point;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
