package com.ralvivik.sdk.api;

/**
 * The Status of a gateway reply or notification; toString gives the value on the wire.
 */
public enum ResponseStatus {
    OK,
    NOTAUTHED,
    REJECTED,
    MALFORMED,
    INVALID,
    ERROR,
    ABORT,
    REGISTERED,
    AUTHENTICATED,
    PPREDIRECT,
    THREE_D_AUTH("3DAUTH");

    private final String protocolText;

    private ResponseStatus() {
        this.protocolText = name();
    }

    private ResponseStatus(final String protocolText) {
        this.protocolText = protocolText;
    }

    @Override
    public String toString() {
        return protocolText;
    }
}
