/* Stand-in for the youth Banner library's OnBannerListener: told which slide (from 0) was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
