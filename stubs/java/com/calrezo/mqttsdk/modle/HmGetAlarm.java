/* Stand-in for the Heiman cloud SDK's HmGetAlarm: an alarm-history query (filter, page, newest first or not). */
package com.calrezo.mqttsdk.modle;

public class HmGetAlarm {
    private CustomBean custom;
    private HelpBean help;
    private boolean desc;

    public CustomBean getCustom() {
        return custom;
    }

    public void setCustom(CustomBean custom) {
        this.custom = custom;
    }

    public HelpBean getHelp() {
        return help;
    }

    public void setHelp(HelpBean help) {
        this.help = help;
    }

    public boolean isDesc() {
        return desc;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
    }
}
