/*
 * Stores one group chat invitation in Realm, keyed by groupChatName, so saving again under the
 * same room address overwrites that row instead of adding one.
 */
package com.norrovel.dating.message.model;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A group chat the user was invited to: the room's address and its name. */
public class GroupChatBean extends RealmObject {
    @PrimaryKey
    private String groupChatName;
    private String groupChatNaturalName;
    /**
     * Has a setter but no getter here.
     */
    private Date time;

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupChatNaturalName() {
        return groupChatNaturalName;
    }

    public void setGroupChatNaturalName(String groupChatNaturalName) {
        this.groupChatNaturalName = groupChatNaturalName;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
