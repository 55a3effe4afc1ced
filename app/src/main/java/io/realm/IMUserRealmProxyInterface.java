/*
 * Declares the accessor contract for Realm's generated proxy of a chat-user model. Each persisted
 * field has one realmGet$ and realmSet$ pair, and field reads and writes on the model go through
 * these. Managed objects therefore read and write the database row, while unmanaged ones keep
 * plain field values.
 */
package io.realm;

import java.util.Date;

public interface IMUserRealmProxyInterface {
    public String realmGet$imUserID();
    public void realmSet$imUserID(String value);
    /**
     * The boxed Integer lets this column hold null, unlike primitive int columns such as approved,
     * which read back as 0 when unset.
     */
    public Integer realmGet$userid();
    public void realmSet$userid(Integer value);
    public String realmGet$username();
    public void realmSet$username(String value);
    /**
     * Age is stored as text, so a numeric comparison has to parse it first.
     */
    public String realmGet$age();
    public void realmSet$age(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * Flags such as is_from_me, hide_from_me, hide_by_me and block_by_me are strings, so callers
     * compare their text rather than test true or false.
     */
    public String realmGet$is_from_me();
    public void realmSet$is_from_me(String value);
    public int realmGet$approved();
    public void realmSet$approved(int value);
    public int realmGet$reject();
    public void realmSet$reject(int value);
    public int realmGet$newMsgCount();
    public void realmSet$newMsgCount(int value);
    public Integer realmGet$senderId();
    public void realmSet$senderId(Integer value);
    public Integer realmGet$receiverId();
    public void realmSet$receiverId(Integer value);
    public String realmGet$messageId();
    public void realmSet$messageId(String value);
    public String realmGet$privatealbumUrl();
    public void realmSet$privatealbumUrl(String value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public Date realmGet$time();
    public void realmSet$time(Date value);
    public String realmGet$ownerID();
    public void realmSet$ownerID(String value);
    public boolean realmGet$hasDivideLine();
    public void realmSet$hasDivideLine(boolean value);
    public int realmGet$is_chatted();
    public void realmSet$is_chatted(int value);
    public String realmGet$hide_from_me();
    public void realmSet$hide_from_me(String value);
    public String realmGet$hide_by_me();
    public void realmSet$hide_by_me(String value);
    public String realmGet$block_by_me();
    public void realmSet$block_by_me(String value);
    public int realmGet$iswinked();
    public void realmSet$iswinked(int value);
    public int realmGet$isFaved();
    public void realmSet$isFaved(int value);
    public String realmGet$message_type();
    public void realmSet$message_type(String value);
    public int realmGet$isVerifyPhoto();
    public void realmSet$isVerifyPhoto(int value);
    public int realmGet$isGold();
    public void realmSet$isGold(int value);
    public int realmGet$isVerifyIncome();
    public void realmSet$isVerifyIncome(int value);
    /**
     * severMessageId is a primitive long, so an unset value reads 0 rather than null; the isSync
     * boolean beside it defaults to false.
     */
    public long realmGet$severMessageId();
    public void realmSet$severMessageId(long value);
    public boolean realmGet$isSync();
    public void realmSet$isSync(boolean value);
    public String realmGet$appmessageid();
    public void realmSet$appmessageid(String value);
    public boolean realmGet$isOpenProfile();
    public void realmSet$isOpenProfile(boolean value);
    public String realmGet$senderName();
    public void realmSet$senderName(String value);
    /**
     * As with every pair here, the setter takes the type the getter returns, so a value read from
     * one object can be set on another unchanged.
     */
    public String realmGet$block_by_user();
    public void realmSet$block_by_user(String value);
}
