/*
 * Holds one device status or control payload as flat fields, each starting at a sentinel that
 * marks it unset: Integer.MAX_VALUE for numbers, "" for strings and null for the lists. Setting a
 * field to anything else makes it appear in the output of getJsonString. That method has Gson
 * write the whole object, then removes each name and sentinel pair by text substitution, so only
 * assigned values remain. The two long ids are local database links, and the exclusion strategy
 * keeps them out of the JSON. toString gives a debug dump that does not strip sentinels.
 */
package com.calrezo.hmapisdkv1.modle;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.calrezo.hmapisdkv1.data.HmAgent;
import com.calrezo.hmapisdkv1.utils.Convert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备状态/控制数据，未设置的值为 Integer.MAX_VALUE 或 ""，getJsonString() 时会被去掉
 */

public class SSBean {
    /**
     * 电源开关
     **/
    @Expose
    private int PW = Integer.MAX_VALUE;

    /**
     * 效果时间，360s 导轨
     */
    @Expose
    private int ET = Integer.MAX_VALUE;

    /**
     * 高度 导轨
     */
    @Expose
    private int OF = Integer.MAX_VALUE;

    /**
     * 修饰灯效果 0已退出效果，大于0值是进入灯效果 0-255,导轨
     */
    @Expose
    private int LE = Integer.MAX_VALUE;

    /**
     * 灯带颜色红 red 导轨
     */
    @Expose
    private int CR = Integer.MAX_VALUE;

    /**
     * 灯带颜色绿 gree 导轨
     */
    @Expose
    private int CG = Integer.MAX_VALUE;

    /**
     * 灯带颜色蓝 blue 导轨
     */
    @Expose
    private int CB = Integer.MAX_VALUE;

    /**
     * 最低亮度百分比
     */
    @Expose
    private int OL = Integer.MAX_VALUE;

    /**
     * 电机角度（带去率）
     */
    @Expose
    private int RO = Integer.MAX_VALUE;

    /**
     * 电机高度 cm
     */
    @Expose
    private int UO = Integer.MAX_VALUE;

    /**
     * 定时器重复次数
     */
    @Expose
    private String TMr = "";

    /**
     * 定时器单位
     */
    @Expose
    private String TMu = "";

    /**
     * 位移1,定时器高度&速度
     */
    @Expose
    private int OF1 = Integer.MAX_VALUE;

    /**
     * 位移2,定时器高度&速度
     */
    @Expose
    private int OF2 = Integer.MAX_VALUE;

    /**
     * 位移3,定时器高度&速度
     */
    @Expose
    private int OF3 = Integer.MAX_VALUE;

    /**
     * 高度保持时间1
     */
    @Expose
    private String TM1 = "";

    /**
     * 高度保持时间2
     */
    @Expose
    private String TM2 = "";

    /**
     * 高度保持时间3
     */
    @Expose
    private String TM3 = "";

    /**
     * 亮度百分比 0-100
     */
    @Expose
    private int BP = Integer.MAX_VALUE;

    /**
     * 闪烁关闭后等待多少秒再开始下一次闪烁 s
     */
    @Expose
    private int DT = Integer.MAX_VALUE;

    /**
     * 设备当前灯光亮度 0-255
     */
    @Expose
    private int BA = Integer.MAX_VALUE;

    /**
     * 色温 0-100
     */
    @Expose
    private String TP = "";

    /**
     * 24bit RGB颜色 = 0xRRGGBB
     */
    @Expose
    private String HY = "";

    /**
     * 效果时间 ms
     */
    @Expose
    private int TV = Integer.MAX_VALUE;

    /**
     * 相位2
     */
    @Expose
    private int P2 = Integer.MAX_VALUE;

    /**
     * 颜色色温
     */
    @Expose
    private int CC = Integer.MAX_VALUE;

    /**
     * 空气质素，AQM专用
     */
    @Expose
    private int AQ = Integer.MAX_VALUE;

    /**
     * 相位1
     */
    @Expose
    private int P1 = Integer.MAX_VALUE;

    /**
     * 时间点 电量定时开开，HJC专用
     */
    @Expose
    private String TM = "";

    /**
     * int     设备声音警告， 1为打开，0为关闭，
     */
    @Expose
    private int AT = Integer.MAX_VALUE;

    /**
     * 大于0的值代表要兆上锁
     */
    @Expose
    private int LO = Integer.MAX_VALUE;

    /**
     * 光照
     */
    @Expose
    private int LL = Integer.MAX_VALUE;

    /**
     * 湿度报警
     */
    @Expose
    private int HA = Integer.MAX_VALUE;

    /**
     * 角度
     */
    @Expose
    private int TA = Integer.MAX_VALUE;

    /**
     * 有害气体值
     */
    @Expose
    private Integer GAS = Integer.MAX_VALUE;

    /**
     * 按键地址 ,受PCTDevice类影响
     */
    @Expose
    private int MA = Integer.MAX_VALUE;

    /**
     * 关闭时间，以-1为开机
     */
    @Expose
    private int OT = Integer.MAX_VALUE;

    /**
     * 设备id
     */
    @Expose
    private int ID = Integer.MAX_VALUE;

    /**
     * 重复次数 -1为不重复
     */
    @Expose
    private int RE = Integer.MAX_VALUE;

    /**
     * 设备的附加信息
     */
    @Expose
    private String IN = "";

    /**
     * WET has the same empty-string default as the other String fields but is not in
     * getJsonString's strip table, so it is written as "WET":"" unless it is given a value or set
     * to null.
     */
    @Expose
    private String WET = "";

    /*可用配置参数*/
    @Expose
    private List<Integer> CWL;
    /**
     * OFL, CWL and LEL start as null, which default Gson omits, and none is in the strip table, so
     * each appears in the JSON exactly when a list has been set; an empty list is written as [].
     */
    @Expose
    private List<Integer> OFL;
    @Expose
    private List<Integer> LEL;

    /////////////////////////////////// 数据库外键///////////////////////////////
    private long conListBeanId;
    private long checkListBeanId;

    public long getCheckListBeanId() {
        return checkListBeanId;
    }

    public void setCheckListBeanId(long checkListBeanId) {
        this.checkListBeanId = checkListBeanId;
    }

    public long getConListBeanId() {
        return conListBeanId;
    }

    public void setConListBeanId(long conListBeanId) {
        this.conListBeanId = conListBeanId;
    }

    public int getAQ() {
        return AQ;
    }

    public int getAT() {
        return AT;
    }

    public int getBA() {
        return BA;
    }

    public int getBP() {
        return BP;
    }

    public int getCB() {
        return CB;
    }

    public int getCC() {
        return CC;
    }

    public int getCG() {
        return CG;
    }

    public int getCR() {
        return CR;
    }

    public List<Integer> getCWL() {
        return CWL;
    }

    public int getDT() {
        return DT;
    }

    public int getET() {
        return ET;
    }

    /**
     * GAS is the only boxed numeric field, so after setGAS(null) this returns null and unboxing it
     * into an int throws NullPointerException; Gson also omits the key in that case.
     */
    public Integer getGAS() {
        return GAS;
    }

    public int getHA() {
        return HA;
    }

    public String getHY() {
        return HY;
    }

    public int getID() {
        return ID;
    }

    public String getIN() {
        return IN;
    }

    /**
     * 生成JSON，去掉仍为默认值（Integer.MAX_VALUE 或 ""）的字段
     */
    public String getJsonString() {
        // Stays empty if toJson throws, so callers get "" on that failure.
        String jsonStr = "";
        // Gson is built fresh on each call with default settings, so JSON keys are the field names
        // unchanged; the name-based stripping below depends on that.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            //这里作判断，决定要不要排除该字段,return true为排除
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                boolean fieldObject = false;
                // Only the two database ids are skipped; any other name falls through with false,
                // so every remaining field is serialized, sentinels included.
                switch (f.getName()) {
                    case "baseObjId":
                        fieldObject = true;
                        break;
                    case "checkListBeanId":
                        fieldObject = true;
                        break;
                    case "conListBeanId":
                        fieldObject = true;
                        break;
                }
                return fieldObject;
            }

            //直接排除某个类 ，return true为排除
            @Override
            public boolean shouldSkipClass(Class<?> type) {
                // No type is excluded as a whole, so the Integer lists are written whenever they
                // are non-null.
                return false;
            }
        }).create();
        try {
            // Unset fields are still present here, e.g. {"PW":1,"ET":2147483647,...}.
            jsonStr = gson.toJson(this);
            //替换全部不上传的值
            String[] jsonNames = new String[]{
                    "PW", "ET", "OF", "LE",  "CR", "CG", "CB", "OL", "RO", "UO", "TMr", "TMu", "OF1", "OF2",
                    "OF3", "TM1", "TM2", "TM3",  "BP", "DT", "BA", "TP", "HY", "TV",  "P2", "CC", "AQ", "P1",
                    "TM", "AT", "HA", "LL",  "LO", "TA", "GAS", "ID", "IN", "MA", "OT", "RE"
            };
            // The table covers every int, Integer and String field except WET; a field explicitly
            // set to its sentinel cannot be told from an unset one and is dropped too.
            for (String jsonName : jsonNames) {
                //这个标识要不要替换空字符串, 默认是false
                boolean geStrValue = false;
                Map<String, Object> objMap = new HashMap<>();
                // String fields are matched against "" and all others against Integer.MAX_VALUE;
                // this switch must list exactly the names whose field is a String, or the built
                // fragment will not match Gson's text and the sentinel stays in the output.
                switch (jsonName) {
                    case "TP":
                    case "IN":
                    case "HY":
                    case "TM1":
                    case "TM2":
                    case "TM3":
                    case "TMr":
                    case "TMu":
                    case "TM":
                        geStrValue = true;
                        break;
                }
                if (geStrValue) {
                    //属于字符串
                    objMap.put(jsonName, "");
                } else {
                    //属于int
                    objMap.put(jsonName, Integer.MAX_VALUE);
                }
                // Renders the one-entry map as JSON; once the braces are removed, the fragment
                // (e.g. "PW":2147483647 or "TP":"") is removed only where it matches Gson's text
                // for that pair character for character.
                String mapJson = Convert.getJSONStr(objMap);
                // replaceAll takes a regex, hence the escaped braces; the fragments built from
                // these names and sentinels contain no other regex metacharacters.
                mapJson = mapJson.replaceAll("\\{", "");
                mapJson = mapJson.replaceAll("\\}", "");
                // 去除中间的数据
                String job1 = "," + mapJson + ",";
                // The four passes run in this order to keep the commas balanced: a pair between
                // two others becomes one comma, a trailing pair takes its leading comma, a leading
                // pair takes its trailing comma, and a lone pair is removed by itself.
                jsonStr = jsonStr.replaceAll(job1, ",");
                // 去除尾端的数据
                String job2 = "," + mapJson;
                // E.g. {"PW":1,"ET":2147483647} has no match for the middle pattern and loses
                // ,"ET":2147483647 here, giving {"PW":1}.
                jsonStr = jsonStr.replaceAll(job2, "");
                // 去除头端的数据
                String job3 = mapJson + ",";
                // E.g. {"PW":2147483647,"ET":5} reaches this pass and becomes {"ET":5}.
                jsonStr = jsonStr.replaceAll(job3, "");
                // 单独json
                jsonStr = jsonStr.replaceAll(mapJson, "");
            }
        } catch (Exception e) {
            // Only the message is logged; the method still returns what jsonStr held at that
            // point.
            HmAgent.getLogger().e(e.getMessage());
        }
        // With nothing set, every stripped pair is gone and the result is {"WET":""}, because WET
        // is never stripped.
        return jsonStr;
    }

    public int getLE() {
        return LE;
    }

    public List<Integer> getLEL() {
        return LEL;
    }

    public int getLL() {
        return LL;
    }

    public int getLO() {
        return LO;
    }

    public int getMA() {
        return MA;
    }

    public int getOF() {
        return OF;
    }

    public int getOF1() {
        return OF1;
    }

    public int getOF2() {
        return OF2;
    }

    public int getOF3() {
        return OF3;
    }

    public List<Integer> getOFL() {
        return OFL;
    }

    public int getOL() {
        return OL;
    }

    public int getOT() {
        return OT;
    }

    public int getP1() {
        return P1;
    }

    public int getP2() {
        return P2;
    }

    public int getPW() {
        return PW;
    }

    public int getRE() {
        return RE;
    }

    public int getRO() {
        return RO;
    }

    public int getTA() {
        return TA;
    }

    public String getTM() {
        return TM;
    }

    public String getTM1() {
        return TM1;
    }

    public String getTM2() {
        return TM2;
    }

    public String getTM3() {
        return TM3;
    }

    public String getTMr() {
        return TMr;
    }

    public String getTMu() {
        return TMu;
    }

    public String getTP() {
        return TP;
    }

    public int getTV() {
        return TV;
    }

    public int getUO() {
        return UO;
    }

    public String getWET() {
        return WET;
    }

    /**
     * Like every setter here, this stores the value as given with no range check; passing
     * Integer.MAX_VALUE, or "" to a String setter, makes the field count as unset, so
     * getJsonString drops it.
     */
    public void setAQ(int airQuality) {
        this.AQ = airQuality;
    }

    public void setAT(int alarmTime) {
        this.AT = alarmTime;
    }

    public void setBA(int brightness) {
        this.BA = brightness;
    }

    public void setBP(int brightnessPercent) {
        this.BP = brightnessPercent;
    }

    public void setCB(int colorBlue) {
        this.CB = colorBlue;
    }

    public void setCC(int colorTemp) {
        this.CC = colorTemp;
    }

    public void setCG(int colorGreen) {
        this.CG = colorGreen;
    }

    public void setCR(int colorRed) {
        this.CR = colorRed;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show up in the next
     * getJsonString.
     */
    public void setCWL(List<Integer> colorWheelLevels) {
        this.CWL = colorWheelLevels;
    }



    public void setDT(int delayTime) {
        this.DT = delayTime;
    }

    public void setET(int effectTime) {
        this.ET = effectTime;
    }

    public void setGAS(Integer gas) {
        this.GAS = gas;
    }

    public void setHA(int humidityAlarm) {
        this.HA = humidityAlarm;
    }

    public void setHY(String hue) {
        this.HY = hue;
    }

    public void setID(int deviceId) {
        this.ID = deviceId;
    }

    public void setIN(String info) {
        this.IN = info;
    }

    public void setLE(int lightEffect) {
        this.LE = lightEffect;
    }

    public void setLEL(List<Integer> lightEffectList) {
        this.LEL = lightEffectList;
    }

    public void setLL(int lightLevel) {
        this.LL = lightLevel;
    }

    public void setLO(int lockOn) {
        this.LO = lockOn;
    }

    public void setMA(int mainAddress) {
        this.MA = mainAddress;
    }

    public void setOF(int offset) {
        this.OF = offset;
    }

    public void setOF1(int offset1) {
        this.OF1 = offset1;
    }

    public void setOF2(int offset2) {
        this.OF2 = offset2;
    }

    public void setOF3(int offset3) {
        this.OF3 = offset3;
    }

    public void setOFL(List<Integer> offsetList) {
        this.OFL = offsetList;
    }

    public void setOL(int onLevel) {
        this.OL = onLevel;
    }

    public void setOT(int offTime) {
        this.OT = offTime;
    }

    public void setP1(int phase1) {
        this.P1 = phase1;
    }

    public void setP2(int phase2) {
        this.P2 = phase2;
    }

    public void setPW(int power) {
        this.PW = power;
    }

    public void setRE(int repeat) {
        this.RE = repeat;
    }

    public void setRO(int rotation) {
        this.RO = rotation;
    }

    public void setTA(int targetAngle) {
        this.TA = targetAngle;
    }

    public void setTM(String timer) {
        this.TM = timer;
    }

    public void setTM1(String timer1) {
        this.TM1 = timer1;
    }

    public void setTM2(String timer2) {
        this.TM2 = timer2;
    }

    public void setTM3(String timer3) {
        this.TM3 = timer3;
    }

    public void setTMr(String timerRepeat) {
        this.TMr = timerRepeat;
    }

    public void setTMu(String timerUnit) {
        this.TMu = timerUnit;
    }

    public void setTP(String tempPlan) {
        this.TP = tempPlan;
    }

    public void setTV(int timeValue) {
        this.TV = timeValue;
    }

    public void setUO(int upOffset) {
        this.UO = upOffset;
    }

    public void setWET(String wetDescription) {
        this.WET = wetDescription;
    }

    /**
     * For debugging only: unset ints print as 2147483647, and AT, LO, LL, HA, TA, GAS, WET, the
     * lists and the ids are left out.
     */
    @Override
    public String toString() {
        return "SSBean{" +
                "PW=" + PW +
                ", ET=" + ET +
                ", OF=" + OF +
                ", LE=" + LE +
                ", CR=" + CR +
                ", CG=" + CG +
                ", CB=" + CB +
                ", OL=" + OL +
                ", RO=" + RO +
                ", UO=" + UO +
                ", TMr=" + TMr +
                ", TMu=" + TMu +
                ", OF1=" + OF1 +
                ", OF2=" + OF2 +
                ", OF3=" + OF3 +
                ", TM1=" + TM1 +
                ", TM2=" + TM2 +
                ", TM3=" + TM3 +
                ", BP=" + BP +
                ", DT=" + DT +
                ", BA=" + BA +
                ", TP='" + TP + '\'' +
                ", HY='" + HY + '\'' +
                ", TV=" + TV +
                ", P2=" + P2 +
                ", CC=" + CC +
                ", AQ=" + AQ +
                ", P1=" + P1 +
                ", ID=" + ID +
                ", IN=" + IN +
                ", MA=" + MA +
                ", OT=" + OT +
                ", RE=" + RE +
                ", TM='" + TM + '\'' +
                '}';
    }
}
