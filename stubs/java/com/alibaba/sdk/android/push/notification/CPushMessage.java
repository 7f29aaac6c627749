/* Stand-in for the Aliyun push SDK's CPushMessage: a pass-through (non-notification) message; the app reads none of its parts. */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
}
