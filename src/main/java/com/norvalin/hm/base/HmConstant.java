/*
 * Groups integer and string constants for the device protocol: a server endpoint, device type
 * numbers, result codes, source and destination node ids, message and data field tags, action
 * codes and client id topic patterns. The nested classes hold only static final values and have no
 * behavior. Many values are 16-bit numbers that the comments beside them split into a high and a
 * low byte.
 */
package com.norvalin.hm.base;

public class HmConstant {

    public final static  String host = "203.0.113.84";
    /**
     * 1883 is the port number registered for MQTT without TLS; it is paired with host.
     */
    public final static int port = 1883;


    /**
     * ZigBee devices use values from 0x1 to 0x46, and Wi-Fi devices use 0x64 and values from 0x301
     * to 0x801, so the two groups never overlap.
     */
    public static class DEVICE_TYPE {
        // ----- zigbee ----- //
        public static final int DEVICE_ZIGBEE_RGB = 0x1;     // RGB灯
        public static final int DEVICE_ZIGBEE_ONE_ONOFF = 0x2;     // 一路开关
        public static final int DEVICE_ZIGBEE_TWO_ONOFF = 0x3;     // 二路开关
        public static final int DEVICE_ZIGBEE_THREE_ONOFF = 0x4;     // 三路开关
        public static final int DEVICE_ZIGBEE_RC = 0x5;     // 遥控器
        public static final int DEVICE_ZIGBEE_RELAY = 0x6;     // 继电器
        public static final int DEVICE_ZIGBEE_DIMIMMER_SWITCH = 0x7;     // 调光延时开关
        public static final int DEVICE_ZIGBEE_LAMP_HOLDER = 0x8;     // 灯座
        public static final int DEVICE_ZIGBEE_SITUATION_SWITCH = 0x9;     // 情景开关
        public static final int DEVICE_ZIGBEE_FOUR_LIGHT = 0xa;     // 橱柜灯
        /**
         * The ZigBee values skip ranges, for example from 0xa to 0x11 and from 0x1c to 0x31, so
         * they cannot serve as a contiguous index.
         */
        public static final int DEVICE_ZIGBEE_DOORS = 0x11;    // 门磁
        public static final int DEVICE_ZIGBEE_WATER = 0x12;   // 水浸
        public static final int DEVICE_ZIGBEE_PIR = 0x13;   // 红外
        public static final int DEVICE_ZIGBEE_SMOKE = 0x14;   // 烟感
        public static final int DEVICE_ZIGBEE_THP = 0x15;     // 温湿度
        public static final int DEVICE_ZIGBEE_GAS = 0x16;     // 天然气
        public static final int DEVICE_ZIGBEE_SOUND_AND_LIGHT_ALARM = 0x17;     // 声光报警
        public static final int DEVICE_ZIGBEE_CO = 0x18;     // 一氧化碳
        public static final int DEVICE_ZIGBEE_ILLUMINANCE = 0x19;    // 光照度
        public static final int DEVICE_ZIGBEE_AIR = 0x1a;    // 空气质量
        public static final int DEVICE_ZIGBEE_THERMOSTAT = 0x1b;    // 温控器
        public static final int DEVICE_ZIGBEE_SHOCK = 0x1c;   // 震动
        public static final int DEVICE_ZIGBEE_SOS = 0x31;   // 紧急按钮
        public static final int DEVICE_ZIGBEE_SW = 0x32;
        public static final int DEVICE_ZIGBEE_PLUGIN = 0x43;   // 普通插座
        public static final int DEVICE_ZIGBEE_METRTING_PLUGIN = 0x44;   // 计量插座
        public static final int DEVICE_ZIGBEE_CURTAIN_CONTROLLER = 0x45;   // 窗帘插座
        public static final int DEVICE_ZIGBEE_INTELLIGENT_DOOR_LOCK = 0x46;   // 智能门锁

        // ----- wifi ----- //
        public static final int DEVICE_WIFI_GATEWAY = 0x301;     // 套装网关
        public static final int DEVICE_WIFI_GATEWAY_HS1GW_NEW = 0x302;     // 套装网关HS1GW_NEW
        public static final int DEVICE_WIFI_GATEWAY_HS2GW = 0x303;     // 套装网关HS2GW
        /**
         * Unlike the other Wi-Fi entries, this one sits below 0x301, at 0x64, which is 100 in
         * decimal.
         */
        public static final int DEVICE_WIFI_RC = 0x64;     // 智能遥控器
        public static final int DEVICE_WIFI_IPC = 0x801;     // IPC
        public static final int DEVICE_WIFI_PLUGIN = 0x411;     // 普通智能插座
        public static final int DEVICE_WIFI_METRTING_PLUGIN = 0x412;     // 计量智能插座
        public static final int DEVICE_WIFI_AIR = 0x413;   // 空气盒子
        public static final int DEVICE_WIFI_GAS = 0x414;   // 燃气表
    }

    /**
     * Result codes mix positive, zero and negative values: 0x1 is success, 0 is an unknown error,
     * and the negatives name a missing or empty field.
     */
    public static class HM_RC {

        // ----- 网络请求结果 ----- //
        public final static int SUCCESS = 0x1;                      // 执行成功
        public final static int PARAMETER_ERROR = 0x3;              // 参数错误
        public final static int DECRYPTION_FAILURE = 0x4;           // 请求解密失败
        public final static int THE_OID_DOES_NOT_EXIST = -3;        // OID不存在
        public final static int CID_DOES_NOT_EXIST = -4;            // CID不存在
        public final static int PL_CANNOT_BE_EMPTY = -5;            // PL不能为空
        public final static int TEID_CANNOT_BE_EMPTY = -6;          // TEID不能为空
        public final static int UNKNOWN_ERROR = 0;                   // 未知错误


        // ----- 预热 ----- //
        public final static int WIFI_GAS_PREHEATING = 10000;        // 预热中

        // ---------- APP ID -------------- //
        public final static int APP_SEND = 65535;
    }

    /**
     * Source node ids are 16-bit values written as two bytes, high byte first, as the comments
     * list them; for example, 12321 is 0x3021, which gives 0x30 and then 0x21.
     */
    public static class HM_SOURCE_ID {
        public final static int SOURCE_APP_SEND = 12321;      // APP发送端口,byte[] value={0x30,0x21}
        public final static int SOURCE_APP_BACK = 12322;      // APP收数据端口,byte[] value={0x30,0x22}
        public final static int SOURCE_DEVICE_SEND = 16384;      // 网关发送端口,byte[] value={0x40,0x00}
        /**
         * 65330 is 0xFF32, so its high byte is above 127 and needs a (byte) cast in Java, as the
         * comment shows; 65331 is the next value, 0xFF33.
         */
        public final static int SOURCE_DEVICE_BACK = 65330;      // 网关收数据端口,byte[] value={(byte) 0xff,0x32}
        public final static int SOURCE_APP_UDP = 65331;      // APP UDP端口,byte[] value={(byte) 0xff,0x33}
    }

    public static class HM_DESTINATION_ID {
        /**
         * 65535 is 0xFFFF, the largest unsigned 16-bit id, and both of its bytes need a (byte)
         * cast.
         */
        public static final int DESTINATION_ALL = 65535;         // 目标结点ID,byte[] value={(byte)0xff,(byte)0xff}
        public static final int DESTINATION_APP = 65521;         // byte[] value={(byte)0xff,(byte)0xf1}
        public static final int DESTINATION_DEVICE = 65522;      // byte[] value={(byte)0xff,(byte)0xf2}
    }

    /**
     * Both values have a zero low byte: 0x3000 and 0x5000 differ only in the high byte.
     */
    public static class HM_INFO_TYPE {
        public static final int TYPE_DATA = 0x3000;
        public static final int TYPE_REPORT = 0x5000;
    }

    //数据域中的信息格式
    public static class HM_DATA_TYPE {
        /**
         * Each value is the high byte of a 16-bit field tag, as the comments show; ACTION 0x33
         * shifted left by 8 gives 0x3300.
         */
        public final static int ACTION = 0x33;//0x3300  字节数：1字节 范围：0：请求设置
        public final static int PASS = 0x34;//0x3400  字节数：16字节 范围：
        public final static int POINT = 0x35;//0x3500  字节数：off每6个字节，on每4个字节 范围：
        public final static int RESULT = 0x36;//0x3600  字节数：1字节 范围：-1：请求设置成功 -2：请求设置失败 -3：EID不存在 -4：CID不存在 -5：PL不能为空 -6：TEID不能为空
        public final static int ENCRYPT_TYPE = 0x37;//0x3700  字节数：1字节 范围：
        public final static int LIST = 0x38;//0x3800  字节数：不定 范围：
        public final static int TIESTAMP = 0x39;//0x3900  字节数：1字节 范围：
    }

    /**
     * Where a request has a reply, the reply code is one higher, for example GETTIME 0x0F and
     * GETTIME_ACK 0x10.
     */
    public static class HM_ACTION {

        public final static int CONTROL = 0x01;                // 控制
        public final static int CONTROL_ACK = 0x02;        // 控制回复
        public final static int REPORT = 0x03;                  // 设备状态上报
        public final static int EVENT = 0x04;                     // 刷卡，埋门磁，密码错误等安防相关信息
        public final static int ALARM = 0x05;                    // 报警（烟，气，水，门磁）
        public final static int FAULT = 0x06;               // 设备故障
        public final static int COERCION_OTA = 0x07;         // 强制恢复出厂设置
        public final static int COERCION_OTA_ACK = 0x08;     // 强制恢复出厂值回复
        public final static int OTA = 0x09;                          // OTA,转跳Boot
        public final static int OTA_ACK = 0x0A;                  // OTA 回复，进入boot
        public final static int SENDKEY = 0x0B;                     // MCU发送Signkey
        public final static int SENDLIST = 0x0C;               // MCU发送List
        public final static int GETDEVICEID = 0x0D;              // 请求获取设备ID
        public final static int GETDEVICEID_ACK = 0x0E;          // WiFi回复MCU设备ID
        public final static int GETTIME = 0x0F;                   // 获取当前时间，GroupID为requestID，用于区分刷卡等
        public final static int GETTIME_ACK = 0x10;     // 获取当前时间回复
        public final static int SCEN = 0x11;           // 生活场景，举例如会客模式,就寝模式等
        public final static int SCENE_ACK = 0x12;           // 触发场景回复
        public final static int LINKAGE = 0x13;           // 联动，如光照，温湿度等
        public final static int LINKAGE_ACK = 0x14;           // 联动回复
        public final static int DISCONNET = 0x21;           // 设备离线
        /**
         * 0x15 follows LINKAGE_ACK 0x14, while DISCONNET above it is 0x21, so the list is not in
         * numeric order.
         */
        public final static int SUB_ONLINE = 0x15;
    }


    /**
     * Topic patterns in which the {clientId} text is part of each literal; nothing in this class
     * replaces it.
     */
    public static class HM_CLIENID {
        /**
         * {clientId}/A
         */
        public final static String CLIENID_A = "{clientId}/A";
        /**
         * {clientId}/B
         */
        public final static String CLIENID_B = "{clientId}/B";
        /**
         * {clientId}/C
         */
        public final static String CLIENID_C = "{clientId}/C";
        /**
         * {clientId}/D
         */
        public final static String CLIENID_D = "{clientId}/D";
        /**
         * {clientId}/E
         */
        public final static String CLIENID_E = "{clientId}/E";
        /**
         * {clientId}/F
         */
        public final static String CLIENID_F = "{clientId}/F";
        /**
         * {clientId}/G
         */
        public final static String CLIENID_G = "{clientId}/G";
    }
}
