/* Stand-in for the Heiman Zigbee gateway SDK's HmDeviceType: device types by product id (the values of the app's
 * HmConstant.DEVICE_TYPE table); an id not listed is DEVICE_UNKNOWN. */
package com.calrezo.mqttsdk.modle;

public enum HmDeviceType {
    DEVICE_ZIGBEE_RGB(0x1), DEVICE_ZIGBEE_ONE_ONOFF(0x2), DEVICE_ZIGBEE_DOORS(0x11), DEVICE_ZIGBEE_WATER(0x12),
    DEVICE_ZIGBEE_PIR(0x13), DEVICE_ZIGBEE_SMOKE(0x14), DEVICE_ZIGBEE_THP(0x15), DEVICE_ZIGBEE_GAS(0x16),
    DEVICE_ZIGBEE_SOUND_AND_LIGHT_ALARM(0x17), DEVICE_ZIGBEE_CO(0x18), DEVICE_ZIGBEE_ILLUMINANCE(0x19),
    DEVICE_ZIGBEE_SHOCK(0x1c), DEVICE_ZIGBEE_SOS(0x31), DEVICE_ZIGBEE_SW(0x32), DEVICE_ZIGBEE_PLUGIN(0x43),
    DEVICE_ZIGBEE_METRTING_PLUGIN(0x44), DEVICE_ZIGBEE_CURTAIN_CONTROLLER(0x45),
    DEVICE_WIFI_GATEWAY_HS1GW_NEW(0x302), DEVICE_UNKNOWN(-1);

    private final int value;

    HmDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static HmDeviceType valueOf(int value) {
        for (HmDeviceType type : values()) {
            if (type.value == value) return type;
        }
        return DEVICE_UNKNOWN;
    }
}
