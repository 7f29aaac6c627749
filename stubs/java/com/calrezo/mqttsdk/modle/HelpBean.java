/* Stand-in for the Heiman cloud SDK's HelpBean: the page of an alarm query. */
package com.calrezo.mqttsdk.modle;

public class HelpBean {
    private String limit;
    private String offset;

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
