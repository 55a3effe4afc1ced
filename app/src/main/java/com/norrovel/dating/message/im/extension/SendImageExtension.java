package com.norrovel.dating.message.im.extension;

/** An image (or mail) message: {@code <sendimage xmlns="chat:xmpp:sendimage" appmessageid="..." link="..." width="640" high="480"/>}, or with mail_title instead of the link. */
public class SendImageExtension extends SimpleExtension {
    public static final String ElementName = "sendimage";
    public static final String NameSpace = "chat:xmpp:sendimage";

    public SendImageExtension() {
        super(ElementName, NameSpace);
    }

    public String getAppMessageId() {
        return attribute("appmessageid");
    }

    public String getLink() {
        return attribute("link");
    }

    public int getWidth() {
        return intAttribute("width");
    }

    /**
     * The height attribute is named "high", not "height". The value is 0 when the attribute is
     * missing or not a whole number.
     */
    public int getHigh() {
        return intAttribute("high");
    }

    /**
     * Null when the attribute is absent, for example on an image message that carries a link.
     */
    public String getMail_title() {
        return attribute("mail_title");
    }
}
