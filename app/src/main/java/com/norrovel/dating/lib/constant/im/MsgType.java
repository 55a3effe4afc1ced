package com.norrovel.dating.lib.constant.im;

import java.util.Locale;

/** Message types: each TYPE's toString() is the type string stored and sent in messages. */
public class MsgType {

    public enum TYPE {
        CHAT, IMAGE, WINK, WINK_BEEN_DELETED, ADD_FREE_MEMBERSHIP, MATCH_SUCCESS, ALBUM_REQUEST,
        ALBUM_ACCEPT, EMAIL, SYSINFO, RETRACTED;

        @Override
        public String toString() {
            // Locale.ROOT keeps the result fixed. Under a Turkish locale, WINK would otherwise
            // lower to a dotless ı.
            return name().toLowerCase(Locale.ROOT);
        }

        /** The stored type for a type name from a message (any case); an unknown name is kept. */
        public static String getTYPE(String name) {
            for (TYPE type : values()) {
                if (type.toString().equalsIgnoreCase(name)) {
                    return type.toString();
                }
            }
            // "Chat" gives "chat". An unknown name, or null, comes back unchanged.
            return name;
        }
    }
}
