package com.calrezo.hmapisdkv1.modle;

import com.norvalin.hm.base.Code;

/**
 * The IR cloud's reply envelope (code, msg, data), the same as Code; JsonConvert reads it as is, without Code's
 * result-code check.
 */
public class Remoteble<T> extends Code<T> {
}
