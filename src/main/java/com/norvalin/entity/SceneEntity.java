package com.norvalin.entity;

import com.norvalin.ijia.vo.SceneList;
import java.util.List;

/**
 * The scenes of the indoor unit; the one whose master STATE is T is on.
 */
public class SceneEntity extends BaseEntity {
    List<SceneList> data;

    public List<SceneList> getData() {
        return data;
    }
}
