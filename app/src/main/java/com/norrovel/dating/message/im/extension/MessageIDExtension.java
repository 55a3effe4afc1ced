package com.norrovel.dating.message.im.extension;

/** The server's id of the message (its text). */
public class MessageIDExtension extends SimpleExtension {
    public static final String ElementName = "messageid";
    public static final String NameSpace = "chat:xmpp:messageid";

    /**
     * Text-only element: read it with getValue(). That is null when the element is empty.
     */
    public MessageIDExtension() {
        super(ElementName, NameSpace);
    }
}
