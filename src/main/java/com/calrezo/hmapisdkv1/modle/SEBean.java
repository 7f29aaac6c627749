package com.calrezo.hmapisdkv1.modle;

/**
 * The event information of a schedule's EventRule (key "c"); nothing in the app reads into it.
 */
public class SEBean {
}
