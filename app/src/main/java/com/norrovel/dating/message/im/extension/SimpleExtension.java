/*
 * Models a message extension as an ordered attribute map plus optional text, so subclasses only
 * fix the element name and namespace and add typed getters. Outgoing extensions are built with
 * attr and text, then serialized by toXML. For incoming ones, registerProviders asks each factory
 * once for a sample to learn its element and namespace, then registers a Provider with Smack's
 * ProviderManager. That Provider builds a fresh instance for each parsed element and fills its map
 * and text directly.
 */
package com.norrovel.dating.message.im.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A message extension whose values are its attributes and its text, e.g.
 * {@code <timestamp xmlns="chat:xmpp:timestamp">2024-05-01T10:00:00Z</timestamp>}.
 */
public class SimpleExtension implements ExtensionElement {

    private final String element;
    private final String namespace;
    /**
     * Insertion-ordered, so toXML writes attributes in the order attr set them or the parser met
     * them; setting a name again replaces its value in place.
     */
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private String text;

    protected SimpleExtension(String element, String namespace) {
        this.element = element;
        this.namespace = namespace;
    }

    @Override
    public String getElementName() {
        return element;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    /** The element's text. */
    public String getValue() {
        return text;
    }

    /** Sets an attribute of a message to send; returns this. */
    public SimpleExtension attr(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    /** Sets the text of a message to send; returns this. */
    public SimpleExtension text(String value) {
        text = value;
        return this;
    }

    protected String attribute(String name) {
        return attributes.get(name);
    }

    /**
     * A missing value makes parseInt(null) throw NumberFormatException too, so an absent width and
     * width="abc" both read as 0.
     */
    protected int intAttribute(String name) {
        try {
            return Integer.parseInt(attributes.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            xml.attribute(a.getKey(), a.getValue());
        }
        // Null text gives a self-closing element; otherwise the text is escaped between the open
        // and close tags.
        if (text == null) {
            return xml.closeEmptyElement();
        }
        return xml.rightAngleBracket().escape(text).closeElement(this);
    }

    /** Registers a provider for each kind of extension that the factories make. */
    @SafeVarargs
    public static void registerProviders(Callable<? extends SimpleExtension>... factories) {
        for (Callable<? extends SimpleExtension> factory : factories) {
            // The factory runs once here just to learn the element and namespace. A factory that
            // throws aborts registration with IllegalStateException, and the factories before it
            // stay registered.
            SimpleExtension sample = create(factory);
            ProviderManager.addExtensionProvider(sample.element, sample.namespace, new Provider(factory));
        }
    }

    private static SimpleExtension create(Callable<? extends SimpleExtension> factory) {
        try {
            return factory.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Provider extends ExtensionElementProvider<SimpleExtension> {
        private final Callable<? extends SimpleExtension> factory;

        Provider(Callable<? extends SimpleExtension> factory) {
            this.factory = factory;
        }

        @Override
        public SimpleExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            // A new instance per element, so parsed messages never share an attribute map.
            SimpleExtension extension = create(factory);
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                extension.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            String text = parser.nextText();
            // Empty text is stored as null so that writing the extension out again gives the
            // self-closing form; nextText accepts only text before the end tag.
            extension.text = text.isEmpty() ? null : text;
            return extension;
        }
    }
}
