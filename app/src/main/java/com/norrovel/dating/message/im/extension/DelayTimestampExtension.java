package com.norrovel.dating.message.im.extension;

/** When an offline message was sent: the server adds {@code <delay xmlns="urn:xmpp:delay" stamp="..."/>}. */
public class DelayTimestampExtension extends SimpleExtension {
    public static final String ElementName = "delay";
    public static final String NameSpace = "urn:xmpp:delay";

    public DelayTimestampExtension() {
        super(ElementName, NameSpace);
    }

    /**
     * The stamp is an attribute, not element text, so this returns the attribute instead of the
     * text that the base class returns.
     */
    @Override
    public String getValue() {
        return attribute("stamp");
    }
}
