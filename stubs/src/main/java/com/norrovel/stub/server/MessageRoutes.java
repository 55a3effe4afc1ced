// Part of the backend server stand-in: the chat's endpoint and the users' accounts on the XMPP server.
package com.norrovel.stub.server;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;

public class MessageRoutes {

    static void register() {
        StubServer.SIGNED_IN.put("im_user_info", MessageRoutes::imUserInfo);
    }

    /**
     * Another user for the chat: picture (the message notification's avatar), profile, gold,
     * disabled, and whether I blocked them.
     */
    static Map<String, Object> imUserInfo(Store s, Store.User me, Map<String, String> p) {
        Store.User u = s.user(p.getOrDefault("usr_id", ""));
        return u == null ? StubServer.error(1, "No such user.")
                : StubServer.ok("picture", Store.map("icon", s.mainPicture(u)), "user", s.profileItemBean(u),
                "golden", u.golden, "disabled", u.disabled, "block_by_me", ChatRoutes.isBlocked(s, me, u.usr_id) ? "1" : "0");
    }

    /** A user's name on the XMPP server. */
    public static String xmppName(Store.User u) {
        return u.username.toLowerCase(Locale.ROOT);
    }

    /**
     * Creates the users' XMPP accounts (in-band registration; the password is the user's own).
     * Accounts that exist already are kept. False when no XMPP server answers.
     */
    public static boolean createXmppAccounts(List<Store.User> users) {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(System.getProperty("xmpp.domain", "localhost"))
                .setHost(System.getProperty("xmpp.host", "127.0.0.1"))
                .setPort(Integer.getInteger("xmpp.port", 5222))
                .setSecurityMode(SecurityMode.disabled)
                .build());
        try {
            connection.connect();
            AccountManager accounts = AccountManager.getInstance(connection);
            accounts.sensitiveOperationOverInsecureConnection(true);
            for (Store.User u : users) {
                try {
                    accounts.createAccount(xmppName(u), u.password);
                } catch (XMPPErrorException e) {
                    // conflict: the account is there from an earlier start
                }
            }
            return true;
        } catch (Exception e) {
            System.out.println("No XMPP server: chat accounts not made (" + e + ")");
            return false;
        } finally {
            connection.disconnect();
        }
    }
}
