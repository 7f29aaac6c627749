/* Stand-in for MobSDK's SMS EventHandler: the app overrides afterEvent to hear results. */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
