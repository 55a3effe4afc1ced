/*
 * Represents one stored chat message as a Realm object, linked to its conversation through imUser.
 * Each new instance gets a random UUID as its primary key, so saving it adds a row. To update a
 * stored message instead, the caller copies that row's id in with setId. The received-message task
 * does this when a message arrives again under a known appmessageid or messageid.
 */
package com.norrovel.dating.message.model;

import java.util.Date;
import java.util.UUID;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A chat message as stored; imUser is its conversation. */
public class Msg extends RealmObject {
    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private String body;
    /** A MsgType.TYPE string. */
    private String type;
    private Integer senderId;
    private Integer receiverid;
    /** The sending app's id of the message (image messages); messageid is the server's. */
    private String appmessageid;
    /**
     * The server's id; together with appmessageid it is the lookup that finds an already stored
     * copy of a received message.
     */
    private String messageid;
    /** -1 received or sent; other values are send states of own messages. */
    private int sendState;
    /**
     * An int flag that Picture copies into fromLocal for image messages.
     */
    private int fromMe;
    /** 0 while a received message is unread, 1 once read (own messages are 1). */
    private int unread;
    /**
     * The conversation row. The received-message task replaces it with the stored IMUser before
     * saving, so the message links to that existing row with the same imUserID key.
     */
    private IMUser imUser;
    private Date time;
    private String link;
    private int ix;
    private int iy;
    private Picture picture;
    private String emailTitle;
    private String emailId;
    private String requestAlbumStatus;
    private int isShow;
    /** The group chat (room address) of a group tip, else null. */
    private String groupChatName;

    public String getId() {
        return id;
    }

    /**
     * The id on an object decides which row a later save writes; the listener task sets it to
     * overwrite a message that was delivered again.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public Integer getReceiverid() {
        return receiverid;
    }

    public void setReceiverid(Integer receiverid) {
        this.receiverid = receiverid;
    }

    public String getAppmessageid() {
        return appmessageid;
    }

    public void setAppmessageid(String appmessageid) {
        this.appmessageid = appmessageid;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getFromMe() {
        return fromMe;
    }

    public void setFromMe(int fromMe) {
        this.fromMe = fromMe;
    }

    /**
     * No getter here, so the read state is only written through this setter.
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }

    public IMUser getImUser() {
        return imUser;
    }

    public void setImUser(IMUser imUser) {
        this.imUser = imUser;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIx() {
        return ix;
    }

    public void setIx(int ix) {
        this.ix = ix;
    }

    public int getIy() {
        return iy;
    }

    public void setIy(int iy) {
        this.iy = iy;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public String getEmailTitle() {
        return emailTitle;
    }

    public void setEmailTitle(String emailTitle) {
        this.emailTitle = emailTitle;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getRequestAlbumStatus() {
        return requestAlbumStatus;
    }

    public void setRequestAlbumStatus(String requestAlbumStatus) {
        this.requestAlbumStatus = requestAlbumStatus;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }
}
