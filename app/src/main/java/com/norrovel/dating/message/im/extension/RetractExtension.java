package com.norrovel.dating.message.im.extension;

/** Takes back an earlier message: {@code <retract xmlns="urn:xmpp:message-retract:0" id="messageid"/>}. */
public class RetractExtension extends SimpleExtension {
    public static final String ElementName = "retract";
    public static final String NameSpace = "urn:xmpp:message-retract:0";

    public RetractExtension() {
        super(ElementName, NameSpace);
    }

    /**
     * Null when the element has no id attribute.
     */
    public String getId() {
        return attribute("id");
    }
}
