/* Stand-in for the Aliyun push SDK's CloudPushService: the push channel itself. In this stand-in nothing
   connects anywhere; pushes reach the app as the broadcasts MessageReceiver describes. */
package com.alibaba.sdk.android.push;

public interface CloudPushService {
}
