package com.norrovel.dating.message.im.extension;

/** When the message was sent: {@code <timestamp xmlns="chat:xmpp:timestamp">2024-05-01T10:00:00Z</timestamp>}. */
public class TimestampExtension extends SimpleExtension {
    public static final String ElementName = "timestamp";
    public static final String NameSpace = "chat:xmpp:timestamp";

    /**
     * Text-only element: getValue() returns the time string exactly as received, not parsed.
     */
    public TimestampExtension() {
        super(ElementName, NameSpace);
    }
}
