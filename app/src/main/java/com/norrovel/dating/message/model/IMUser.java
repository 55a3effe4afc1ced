/*
 * Holds one conversation row in Realm. It is keyed by imUserID, which joins owner and partner, so
 * each signed-in user keeps a separate row per partner. Besides profile and flag fields it carries
 * a copy of the latest message and the unread count. The received-message task overwrites
 * username, body, time and message_type and recomputes newMsgCount on each message. The
 * realmGet$/realmSet$ pairs implement IMUserRealmProxyInterface, one pair for each of the 37
 * fields.
 */
package com.norrovel.dating.message.model;

import java.util.Date;

import io.realm.IMUserRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A conversation: the chat partner (userid) of the signed-in user (ownerID), with the last
 * message (body, time, message_type) and the unread count (newMsgCount).
 */
public class IMUser extends RealmObject implements IMUserRealmProxyInterface {
    /** ownerID + "_" + userid */
    @PrimaryKey
    private String imUserID;
    /**
     * Boxed, so it may be null; the two-argument constructor writes it into the key as it is.
     */
    private Integer userid;
    private String username;
    private String age;
    private String gender;
    private String photo;
    private String country;
    private String city;
    private String state;
    /**
     * Stored as a string, unlike Msg's fromMe, which is an int.
     */
    private String is_from_me;
    private int approved;
    private int reject;
    /**
     * Not incremented anywhere here; the message task sets it from the DAO's count of unread
     * messages for userid, after saving the message.
     */
    private int newMsgCount;
    private Integer senderId;
    private Integer receiverId;
    private String messageId;
    private String privatealbumUrl;
    /**
     * body, time and message_type mirror only the newest stored message; each incoming message
     * replaces the previous values.
     */
    private String body;
    private Date time;
    /**
     * Also the prefix of imUserID, so changing one without the other breaks the key scheme the
     * constructor builds.
     */
    private String ownerID;
    private boolean hasDivideLine;
    private int is_chatted;
    private String hide_from_me;
    private String hide_by_me;
    private String block_by_me;
    private int iswinked;
    private int isFaved;
    /**
     * Holds the getType() string of the latest message.
     */
    private String message_type;
    private int isVerifyPhoto;
    private int isGold;
    private int isVerifyIncome;
    private long severMessageId;
    private boolean isSync;
    private String appmessageid;
    private boolean isOpenProfile;
    private String senderName;
    private String block_by_user;

    /**
     * Realm needs a public no-argument constructor; objects built this way have a null key until
     * imUserID is set.
     */
    public IMUser() {
    }

    /**
     * Builds the key as ownerId, an underscore, then userid: owner "12" with partner 345 gives
     * "12_345", and a null userid gives "12_null".
     */
    public IMUser(String ownerId, Integer userid) {
        this.imUserID = ownerId + "_" + userid;
        this.ownerID = ownerId;
        this.userid = userid;
    }

    public String getImUserID() {
        return imUserID;
    }

    public Integer getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAge() {
        return age;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getBlock_by_me() {
        return block_by_me;
    }

    public String getBody() {
        return body;
    }

    /**
     * Called with the received username on every incoming message, so the stored name follows the
     * partner's latest one.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    /**
     * Overwrites rather than adds, so callers must pass the full recomputed count.
     */
    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public boolean isOpenProfile() {
        return isOpenProfile;
    }

    /**
     * Stored as an int and only 1 counts as gold, so 0, 2 and -1 all give false.
     */
    public boolean isGold() {
        return isGold == 1;
    }

    /**
     * Each accessor reads or writes the field of the same name directly. The realmSet$imUserID
     * accessor and the two-argument constructor are the only ways shown to set the key.
     */
    public String realmGet$imUserID() { return imUserID; }
    public void realmSet$imUserID(String value) { imUserID = value; }
    public Integer realmGet$userid() { return userid; }
    public void realmSet$userid(Integer value) { userid = value; }
    public String realmGet$username() { return username; }
    public void realmSet$username(String value) { username = value; }
    public String realmGet$age() { return age; }
    public void realmSet$age(String value) { age = value; }
    public String realmGet$gender() { return gender; }
    public void realmSet$gender(String value) { gender = value; }
    public String realmGet$photo() { return photo; }
    public void realmSet$photo(String value) { photo = value; }
    public String realmGet$country() { return country; }
    public void realmSet$country(String value) { country = value; }
    public String realmGet$city() { return city; }
    public void realmSet$city(String value) { city = value; }
    public String realmGet$state() { return state; }
    public void realmSet$state(String value) { state = value; }
    public String realmGet$is_from_me() { return is_from_me; }
    public void realmSet$is_from_me(String value) { is_from_me = value; }
    public int realmGet$approved() { return approved; }
    public void realmSet$approved(int value) { approved = value; }
    public int realmGet$reject() { return reject; }
    public void realmSet$reject(int value) { reject = value; }
    public int realmGet$newMsgCount() { return newMsgCount; }
    public void realmSet$newMsgCount(int value) { newMsgCount = value; }
    public Integer realmGet$senderId() { return senderId; }
    public void realmSet$senderId(Integer value) { senderId = value; }
    public Integer realmGet$receiverId() { return receiverId; }
    public void realmSet$receiverId(Integer value) { receiverId = value; }
    public String realmGet$messageId() { return messageId; }
    public void realmSet$messageId(String value) { messageId = value; }
    public String realmGet$privatealbumUrl() { return privatealbumUrl; }
    public void realmSet$privatealbumUrl(String value) { privatealbumUrl = value; }
    public String realmGet$body() { return body; }
    public void realmSet$body(String value) { body = value; }
    public Date realmGet$time() { return time; }
    public void realmSet$time(Date value) { time = value; }
    public String realmGet$ownerID() { return ownerID; }
    public void realmSet$ownerID(String value) { ownerID = value; }
    public boolean realmGet$hasDivideLine() { return hasDivideLine; }
    public void realmSet$hasDivideLine(boolean value) { hasDivideLine = value; }
    public int realmGet$is_chatted() { return is_chatted; }
    public void realmSet$is_chatted(int value) { is_chatted = value; }
    public String realmGet$hide_from_me() { return hide_from_me; }
    public void realmSet$hide_from_me(String value) { hide_from_me = value; }
    public String realmGet$hide_by_me() { return hide_by_me; }
    public void realmSet$hide_by_me(String value) { hide_by_me = value; }
    public String realmGet$block_by_me() { return block_by_me; }
    public void realmSet$block_by_me(String value) { block_by_me = value; }
    public int realmGet$iswinked() { return iswinked; }
    public void realmSet$iswinked(int value) { iswinked = value; }
    public int realmGet$isFaved() { return isFaved; }
    public void realmSet$isFaved(int value) { isFaved = value; }
    public String realmGet$message_type() { return message_type; }
    public void realmSet$message_type(String value) { message_type = value; }
    public int realmGet$isVerifyPhoto() { return isVerifyPhoto; }
    public void realmSet$isVerifyPhoto(int value) { isVerifyPhoto = value; }
    public int realmGet$isGold() { return isGold; }
    public void realmSet$isGold(int value) { isGold = value; }
    public int realmGet$isVerifyIncome() { return isVerifyIncome; }
    public void realmSet$isVerifyIncome(int value) { isVerifyIncome = value; }
    public long realmGet$severMessageId() { return severMessageId; }
    public void realmSet$severMessageId(long value) { severMessageId = value; }
    public boolean realmGet$isSync() { return isSync; }
    public void realmSet$isSync(boolean value) { isSync = value; }
    public String realmGet$appmessageid() { return appmessageid; }
    public void realmSet$appmessageid(String value) { appmessageid = value; }
    public boolean realmGet$isOpenProfile() { return isOpenProfile; }
    public void realmSet$isOpenProfile(boolean value) { isOpenProfile = value; }
    public String realmGet$senderName() { return senderName; }
    public void realmSet$senderName(String value) { senderName = value; }
    public String realmGet$block_by_user() { return block_by_user; }
    public void realmSet$block_by_user(String value) { block_by_user = value; }
}
