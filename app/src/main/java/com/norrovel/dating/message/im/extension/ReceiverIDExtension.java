/*
 * Declares the receiverid element in namespace chat:xmpp:receiverid; SimpleExtension does all
 * parsing and writing of its text.
 */
package com.norrovel.dating.message.im.extension;

/** The receiver's user id (its text). */
public class ReceiverIDExtension extends SimpleExtension {
    public static final String ElementName = "receiverid";
    public static final String NameSpace = "chat:xmpp:receiverid";

    public ReceiverIDExtension() {
        super(ElementName, NameSpace);
    }
}
