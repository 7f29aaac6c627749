/*
 * Repair request usable as a multi-type list item: getItemType derives its layout code from how
 * many comma-separated images it has.
 */
package com.norvalin.model;

import android.text.TextUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * A repair request; images are comma separated. Its item type follows them: 1 none, 2 one, 3 several.
 */
public class Repair implements MultiItemEntity, Serializable {
    String typeName;
    String content;
    String images;
    int state;
    long createAt;

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public int getState() {
        return state;
    }

    public long getCreateAt() {
        return createAt;
    }

    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(images)) {
            return 1;
        }
        // split drops trailing empty parts: "a," gives type 2, "a,b" gives 3, and ",," splits to
        // nothing and also gives 3.
        return images.split(",").length == 1 ? 2 : 3;
    }
}
