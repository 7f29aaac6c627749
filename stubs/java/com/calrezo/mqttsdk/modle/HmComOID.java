/* Stand-in for the Heiman Zigbee gateway SDK's HmComOID: what a getData call asks the gateway for. */
package com.calrezo.mqttsdk.modle;

public enum HmComOID {
    GW_GET_BASIC, GW_GET_AES_KEY, GW_GET_SUB_SS, GW_GET_SUB_SE
}
