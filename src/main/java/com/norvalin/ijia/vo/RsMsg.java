/*
 * Holds a list of Msg notices with BaseModel's code and msg.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class RsMsg extends BaseModel {
    private List<Msg> data;

    public List<Msg> getData() {
        return data;
    }
}
