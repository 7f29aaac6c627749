package com.norvalin.ijia.pay.weixin;

/** Shared settings of the WeChat pages; htmlstatus names the page HtmlLoad is asked for (1: the privacy policy). */
public class Constants {
    public static int htmlstatus;
}
