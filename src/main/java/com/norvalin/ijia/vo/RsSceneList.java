/*
 * Wraps a BaseModel reply together with its list of SceneList entries.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class RsSceneList extends BaseModel {
    private List<SceneList> data;

    public List<SceneList> getData() {
        return data;
    }
}
