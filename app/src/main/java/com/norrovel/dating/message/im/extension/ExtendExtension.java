/*
 * Keeps a message extension as the exact XML text it arrived in, so that writing it out again
 * reproduces nested elements unchanged. The nested Provider turns each incoming element into an
 * instance. The name and namespace getters report fixed constants, while toXML hands back the
 * captured text.
 */
package com.norrovel.dating.message.im.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Further details of a message, kept as the XML that came, e.g. {@code <ext xmlns="chat:xmpp:extend">
 * <ext-info><type>wink</type><id>..</id></ext-info></ext>} (Smack's default extension would drop
 * the nested elements).
 */
public class ExtendExtension implements ExtensionElement {
    public static final String ElementName = "ext";
    public static final String NameSpace = "chat:xmpp:extend";

    /**
     * The complete element text, outer tag included, as the provider captured it; it is never
     * rebuilt from the constants.
     */
    private final CharSequence xml;

    public ExtendExtension(CharSequence xml) {
        this.xml = xml;
    }

    @Override
    public String getElementName() {
        return ElementName;
    }

    @Override
    public String getNamespace() {
        return NameSpace;
    }

    @Override
    public CharSequence toXML() {
        return xml;
    }

    public static class Provider extends ExtensionElementProvider<ExtendExtension> {
        @Override
        public ExtendExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            // Reads the whole element, children included, as text, so the outer tag inside that
            // text is the one that was received.
            return new ExtendExtension(PacketParserUtils.parseElement(parser, true));
        }
    }
}
