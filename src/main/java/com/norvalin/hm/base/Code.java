/*
 * Generic JSON envelope whose code, msg and data fields Gson fills from the keys named in
 * SerializedName; JsonConvert checks code before handing it back.
 */
package com.norvalin.hm.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Code<T> {

    @Expose
    @SerializedName(value = "code")
    public int code;        // 响应码
    @Expose
    @SerializedName(value = "msg")
    public String msg;      // 错误描述
    @Expose
    @SerializedName(value = "data")
    public T data;          // Data


    @Override
    public String toString() {
        return "Remoteble{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
