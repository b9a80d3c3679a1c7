/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.tool;

import java.text.MessageFormat;

/** The platform looks keys up in its resource bundles; here there are none, so the default text is used. */
public final class EcpI18nUtil {

    private EcpI18nUtil() {
    }

    public static String localizedString(String key, String defaultText) {
        return defaultText;
    }

    public static String localizedString(String key, String defaultText, Object[] args) {
        if (defaultText == null || args == null || args.length == 0) {
            return defaultText;
        }
        try {
            return MessageFormat.format(defaultText.replace("'", "''"), args);
        } catch (IllegalArgumentException e) {
            // callers often put the value itself into the default text (JSON braces and all)
            return defaultText;
        }
    }
}
