/*
 * One profile photo: id, picture string, caption and a deleted flag. The flag is the only field
 * with a setter, so code can mark a picture deleted without removing it from its list.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class PictureBean implements Serializable {
    private String item_id;
    private String picture;
    private String caption;
    private boolean deleted;

    public String getItem_id() {
        return item_id;
    }

    public String getPicture() {
        return picture;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
