/*
 * Declares the senderid element in namespace chat:xmpp:senderid; SimpleExtension does all parsing
 * and writing of its text.
 */
package com.norrovel.dating.message.im.extension;

/** The sender's user id (its text). */
public class SenderIDExtension extends SimpleExtension {
    public static final String ElementName = "senderid";
    public static final String NameSpace = "chat:xmpp:senderid";

    public SenderIDExtension() {
        super(ElementName, NameSpace);
    }
}
