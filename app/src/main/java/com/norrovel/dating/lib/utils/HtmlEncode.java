package com.norrovel.dating.lib.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** HTML character entities in message bodies. */
public class HtmlEncode {

    /**
     * Matches decimal and hex numeric references and six named ones. The digit limits keep every
     * code point below 0x10FFFF, so Character.toChars cannot fail. Other names, such as &copy;,
     * are left as they are.
     */
    private static final Pattern ENTITY = Pattern.compile("&#(\\d{1,6});|&#[xX]([0-9a-fA-F]{1,5});|&(amp|lt|gt|quot|apos|nbsp);");
    private static final Map<String, String> NAMED = new HashMap<>();

    static {
        NAMED.put("amp", "&");
        NAMED.put("lt", "<");
        NAMED.put("gt", ">");
        NAMED.put("quot", "\"");
        NAMED.put("apos", "'");
        NAMED.put("nbsp", "\u00a0");
    }

    /** The text with its character entities (&#39;, &#x27;, &amp;, &lt;, ...) decoded. */
    public static String EncodeCesToChars(String text) {
        Matcher m = ENTITY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            // For example, &#39; parses 39 and &#x27; parses hex 27, both giving an apostrophe.
            String c = m.group(3) != null ? NAMED.get(m.group(3)) : new String(Character.toChars(
                    m.group(1) != null ? Integer.parseInt(m.group(1)) : Integer.parseInt(m.group(2), 16)));
            // Quoting is needed because a decoded "$" or "\" would otherwise be read as a group
            // reference or an escape.
            m.appendReplacement(out, Matcher.quoteReplacement(c));
        }
        m.appendTail(out);
        return out.toString();
    }
}
