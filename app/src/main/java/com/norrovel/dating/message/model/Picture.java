/*
 * Stores the picture of an image message in Realm, keyed by id. Setters fill id, uri, fromLocal
 * and messageid, and uri is the only value read back here.
 */
package com.norrovel.dating.message.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The picture of an image message. */
public class Picture extends RealmObject {
    @PrimaryKey
    private String id;
    private String uri;
    /** Msg.getFromMe() of its message. */
    private int fromLocal;
    private String messageid;

    public void setId(String id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setFromLocal(int fromLocal) {
        this.fromLocal = fromLocal;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }
}
