/*
 * Holds a sound-light strip setting: an overall EB value that starts at Integer.MAX_VALUE, and a
 * list of zones given by ZS and ZX, with plain accessors and no serialization logic.
 */
package com.calrezo.hmapisdkv1.modle;

import java.util.List;

/**
 *
 * 音灯的线灯设置
 */

public class SoundLightSetting {
    /**
     * 总体亮度
     */
    private int EB = Integer.MAX_VALUE;
    /**
     * 各区域的设置
     */
    private List<DSBean> DS;

    public List<DSBean> getDS() {
        return DS;
    }

    public int getEB() {
        return EB;
    }

    public void setDS(List<DSBean> items) {
        this.DS = items;
    }

    public void setEB(int effectBrightness) {
        this.EB = effectBrightness;
    }

    /**
     * 音灯区域起止参数
     */
    public static class DSBean {
        //起始
        private int ZS;
        //结束
        private int ZX;

        public int getZS() {
            return ZS;
        }

        public int getZX() {
            return ZX;
        }

        /**
         * ZS and ZX default to 0, not Integer.MAX_VALUE, so an unset bound cannot be told from a
         * zero one.
         */
        public void setZS(int zoneStart) {
            this.ZS = zoneStart;
        }

        public void setZX(int zoneEnd) {
            this.ZX = zoneEnd;
        }
    }
}
