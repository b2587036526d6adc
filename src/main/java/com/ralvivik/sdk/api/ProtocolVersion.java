package com.ralvivik.sdk.api;

/**
 * Protocol versions in ascending order; toString gives the VPSProtocol value on the wire.
 */
public enum ProtocolVersion {
    V_223("2.23"),
    V_300("3.00");

    private final String protocolText;

    private ProtocolVersion(final String protocolText) {
        this.protocolText = protocolText;
    }

    public static ProtocolVersion getMaxSupportedVersion() {
        return V_300;
    }

    @Override
    public String toString() {
        return protocolText;
    }
}
