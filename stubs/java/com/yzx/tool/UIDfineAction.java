/* Stand-in for the UCS (yzx) SDK's UIDfineAction: the broadcast actions of a call. ACTION_DIAL (extras
   "call_uid", "type") asks ConnectionService to dial; ACTION_DIAL_STATE (extra "state") and ACTION_ANSWER
   report the call. */
package com.yzx.tool;

public class UIDfineAction {
    public static final String ACTION_DIAL = "com.yzx.action.DIAL";
    public static final String ACTION_DIAL_STATE = "com.yzx.action.DIAL_STATE";
    public static final String ACTION_ANSWER = "com.yzx.action.ANSWER";
    public static final String ACTION_CALL_TIME = "com.yzx.action.CALL_TIME";
    public static final String ACTION_NETWORK_STATE = "com.yzx.action.NETWORK_STATE";
    public static final String ACTION_NET_ERROR_KICKOUT = "com.yzx.action.NET_ERROR_KICKOUT";
    public static final String ACTION_CALL_STOP_RECALL_TIMER = "com.yzx.action.CALL_STOP_RECALL_TIMER";
}
