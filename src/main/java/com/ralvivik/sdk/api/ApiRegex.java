/*
 * Enumerates the patterns that field values are checked against; getString returns the raw pattern
 * text, which carries no ^ or $ anchors, so whether a whole value must match is left to the code
 * that applies it.
 */
package com.ralvivik.sdk.api;

/**
 * The patterns that field values must match; ProtocolType adds the length bounds.
 */
public enum ApiRegex {
    ANY("(?s).*"),
    INT("[0-9]+"),
    ALPHA("[A-Za-z]+"),
    ALPHA_NUMERIC("[A-Za-z0-9]+"),
    CAPS("[A-Z0-9]+"),
    VPSPROTOCOL("[0-9]\\.[0-9]{2}"),
    GUID("\\{?[0-9A-Fa-f]{8}(-[0-9A-Fa-f]{4}){3}-[0-9A-Fa-f]{12}\\}?"),
    VENDORTXCODE("[A-Za-z0-9{}.\\-_]+"),
    VENDOR("[A-Za-z0-9\\-_]+"),
    SECURITY_KEY("[A-Za-z0-9]{10}"),
    TX_AUTH_NO("[0-9]+"),
    APPLY_FLAGS("[0-3]"),
    ZERO_OR_ONE("[01]"),
    SEND_EMAIL("[0-2]"),
    DESCRIPTION("[^<>]+"),
    BASKET("[^<>]+"),
    BASE64("[A-Za-z0-9+/=\\s]+"),
    CUSTOMER_NAME("[\\p{L} &'.\\-/]+"),
    EMAIL_MESSAGE("(?s).+"),
    EMAIL("[^@:\\s]+@[^@:\\s]+\\.[^@:\\s]+(:[^@:\\s]+@[^@:\\s]+\\.[^@:\\s]+)*"),
    PHONE("[0-9A-Za-z \\-+()]+"),
    DECLINE_CODE("[0-9]{2}"),
    BANK_AUTH_CODE("[A-Za-z0-9]+"),
    CARD_NUMBER("[0-9]+"),
    /**
     * Month then two-digit year: 0125 matches, while 1325 fails on the month.
     */
    CARD_DATE("(0[1-9]|1[0-2])[0-9]{2}"),
    CARD_ISSUE_NUMBER("[0-9]{1,2}"),
    CARD_CV2("[0-9]{3,4}"),
    LAST_4_DIGITS("[0-9]{4}"),
    CAVV("[A-Za-z0-9+/=]+"),
    ADDRESS_LINE("[\\p{L}0-9 +'/\\\\&:,.\\-()\\n\\r]+"),
    ADDRESS_CITY("[\\p{L}0-9 +'/\\\\&:,.\\-()]+"),
    POSTCODE("[A-Za-z0-9 \\-]+"),
    COUNTRY("[A-Z]{2}"),
    US_STATE("[A-Z]{2}"),
    CRYPT("@[0-9A-F]+"),
    /**
     * Needs exactly two decimals and allows commas before the point: 1,234.56 matches, 12.5 does
     * not.
     */
    AMOUNT("[0-9][0-9,]*\\.[0-9]{2}"),
    CURRENCY("[A-Z]{3}"),
    WEB_URL("https?://[^\\s]+"),
    IP4("([0-9]{1,3}\\.){3}[0-9]{1,3}"),
    DATE("[0-9]{4}-[0-9]{2}-[0-9]{2}"),
    CHECKBOX("(?i)on|off|yes|no");

    private final String regex;

    private ApiRegex(final String regex) {
        this.regex = regex;
    }

    public String getString() {
        return regex;
    }
}
