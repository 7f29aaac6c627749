/* Stand-in for the youth Banner library's BannerConfig: the indicator styles setBannerStyle takes. */
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
