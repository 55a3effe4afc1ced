package com.norrovel.dating.message.im.extension;

/** A link to the picture in the quality the receiver gets: {@code <quality xmlns="chat:xmpp:quality" link="..." width="640" height="480"/>}. */
public class ReceiverQualityExtension extends SimpleExtension {
    public static final String ElementName = "quality";
    public static final String NameSpace = "chat:xmpp:quality";

    public ReceiverQualityExtension() {
        super(ElementName, NameSpace);
    }

    /**
     * Null when the element has no link attribute.
     */
    public String getLink() {
        return attribute("link");
    }

    /**
     * Width and height are 0 when the attribute is missing or not a whole number.
     */
    public int getWidth() {
        return intAttribute("width");
    }

    public int getHeight() {
        return intAttribute("height");
    }
}
