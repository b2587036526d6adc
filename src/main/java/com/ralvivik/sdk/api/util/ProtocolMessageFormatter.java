package com.ralvivik.sdk.api.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the gateway's replies.
 */
public final class ProtocolMessageFormatter {

    private ProtocolMessageFormatter() {
    }

    /**
     * One "Name=Value" a line, CRLF or LF; the value is everything after the first '='. Lines
     * without '=' are skipped. The map keeps the order of the lines.
     */
    public static Map<String, String> parseLineSeparated(final String body) {
        final Map<String, String> ret = new LinkedHashMap<String, String>();
        for (final String line : body.split("\r?\n")) {
            final int eq = line.indexOf('=');
            if (eq > 0) {
                ret.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        return ret;
    }
}
