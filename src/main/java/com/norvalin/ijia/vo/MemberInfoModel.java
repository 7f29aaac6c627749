package com.norvalin.ijia.vo;

/**
 * Reply to the head-image upload: rid is the stored image.
 */
public class MemberInfoModel extends BaseModel {
    private String rid;

    public String getRid() {
        return rid;
    }
}
