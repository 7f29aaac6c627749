/*
 * Receives transponder replies: one method per reply kind hands over the parsed model or value,
 * and onError reports failures by number; every method also gets the request id the reply echoed.
 */
package com.calrezo.hmapisdkv1.back;

import com.calrezo.hmapisdkv1.modle.DeviceBasicInfo;
import com.calrezo.hmapisdkv1.modle.RcTimer;
import com.calrezo.hmapisdkv1.modle.SendCode;
import com.calrezo.hmapisdkv1.modle.Temp;
import com.calrezo.hmapisdkv1.modle.TempAlarm;

import java.util.List;

/**
 * What ResponseDispatcher reports from a transponder reply; code is the request's TEID.
 */
public interface onHmDeviceBack {

    /**
     * Gets two numbers and no model, so a listener can tell failed requests apart only by the
     * code.
     */
    void onError(int msg, int code);

    void onDeviceBasiInfo(DeviceBasicInfo info, int code);

    void onAesKey(String aesKey, int code);

    void onStudyCode(SendCode sendCode, int code);

    void onSendCode(SendCode sendCode, int code);

    void onTemp(Temp temp, int code);

    void onEchoCode(List<SendCode> sendCodes, int code);

    void onDeleceEchoCode(int echoCode, int code);

    void onRcTimer(RcTimer rcTimer, int code);

    void onTempAlarm(TempAlarm tempAlarm, int code);
}
